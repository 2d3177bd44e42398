/*
 * Drives the front-end screens (splash, main menu, options, help, about and the player-mode
 * choices) as a small state machine held in state. setState loads images and builds buttons lazily
 * for the screen being entered. layoutMenu places the main-menu column and returns to MENU.
 * handlePointer and handleKey turn taps and keypad presses into state changes, option toggles or
 * calls on the owning canvas. Main-menu actions from both taps and keys pass through
 * activateSelected, which acts on selectedItem.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class MenuController{

  WordGameCanvas owner;
  int state;
  int canvasWidth;
  int canvasHeight;

  Image logoImage;
  Image menuBackground;
  Image titleImage;
  Image aboutImage;

  Font
  font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

  /**
   * expandedMenu becomes true when a game is started from these screens, which adds the Continue
   * entry to the menu layout. soundOn and vibrateOn start enabled and are flipped from the option
   * screen.
   */
  boolean expandedMenu,soundOn =true, vibrateOn = true;

  Button continueButton, playButton, optionButton,
         helpButton, aboutButton, exitButton, soundOnButton, soundOffButton,
         vibrateOnButton, vibrateOffButton, homeButton, helpPanel;

  Image helpTextImage, headerImage;

  /**
   * Screen identifiers stored in state; setState, handlePointer and handleKey switch on these
   * values.
   */
  private static final byte LOGO = 0x0;
  public static final byte MENU = 0x01;
  public static final byte OPTION = 0x02;
  public static final byte HELP= 0x03;
  private static final byte ABOUT = 0x04;
  private static final byte PARENT = 0x05;
  private static final byte TWOPLAYER = 0x06;

  // highest index in the main menu selection
  private static final int SELECTION_MAX = 5;

  /**
   * Index of the highlighted entry as activateSelected dispatches it: 0 continue, 1 new game, 2
   * options, 3 help, 4 about, 5 exit. It starts on 1.
   */
  int selectedItem = 0x01;
  /**
   * 0 focuses the sound toggle and 1 the vibrate toggle on the option screen.
   */
  public byte optionFocus;

  Button singlePlayerButton, multiPlayerButton,
         nfcButton, samePhoneButton;

  /**
   * bitmapfont is not stored. The canvas size is copied once here, so the canvas must have its
   * dimensions set before this runs.
   */
  public MenuController(WordGameCanvas canvas, BitmapFontRenderer bitmapfont)
  {
      owner = canvas;
      canvasWidth = canvas.canvasWidth;
      canvasHeight= canvas.canvasHeight;

  }

  /**
   * Loads the splash assets and puts the controller in LOGO. A missing file stops the remaining
   * loads in this block, but the state still changes.
   */
  public final void loadImages()
  {
   try
   {
     logoImage = Image.createImage("/res/menu/logo.png");
     menuBackground = Image.createImage("/res/menu/splash.png");
     aboutImage = Image.createImage("/res/menu/aboutLogo.png");
     headerImage = Image.createImage("/res/menu/line.png");
   }catch(Exception e){e.printStackTrace();}
    state = LOGO;
    
  }

  /**
   * Creates all main-menu and option buttons on the first call. It repositions the menu column on
   * every call, since the Continue entry shifts the others.
   */
  private void layoutMenu()
  {
    if(menuBackground == null) {
    try{
      menuBackground = Image.createImage("/res/menu/menuBg.png");
      }catch(Exception e){}}
    if(continueButton == null)
    {
      continueButton = new Button(0, 0, "/res/menu/continue0.png", "/res/menu/continue1.png");
      playButton = new Button(0, 0, "/res/menu/play0.png", "/res/menu/play1.png");
      optionButton = new Button(0, 0,  "/res/menu/option0.png", "/res/menu/option1.png");
      helpButton = new Button(0, 0,  "/res/menu/help0.png", "/res/menu/help1.png");
      aboutButton = new Button(0, 0,  "/res/menu/about0.png", "/res/menu/about1.png");
      exitButton = new Button(0, 0,  "/res/menu/exit0.png", "/res/menu/exit1.png");
      soundOnButton = new Button(((canvasWidth-102)>>1), 89, "/res/menu/soundon0.png", "/res/menu/soundon1.png");
      soundOffButton = new Button(((canvasWidth-105)>>1), 89, "/res/menu/soundoff0.png", "/res/menu/soundoff1.png");
      vibrateOnButton = new Button(((canvasWidth-130)>>1), soundOnButton.y + 35, "/res/menu/vibrateon0.png", "/res/menu/vibrateon1.png");
      vibrateOffButton = new Button(((canvasWidth-133)>>1), soundOnButton.y + 35, "/res/menu/vibrateoff0.png", "/res/menu/vibrateoff1.png");
      homeButton = new Button(249, 206, "/res/menu/home0.png", "/res/menu/home1.png");

      soundOnButton.setPosition(160-(soundOnButton.width/2), 89);
      soundOffButton.setPosition(160-(soundOffButton.width/2), 89);
      vibrateOnButton.setPosition(160-(vibrateOnButton.width/2), 124);
      vibrateOffButton.setPosition(160-(vibrateOffButton.width/2), 124);
      }
      if(expandedMenu == true){

      // Centres each button in a 173-pixel column at the right edge, 35 pixels apart. With a
      // 360-wide canvas and a 120-wide image, x is 187 + 26 = 213.
      continueButton.setPosition(((canvasWidth-173) + ((173-continueButton.width)>>1)), 15 );
      playButton.setPosition(((canvasWidth-173) + ((173-playButton.width)>>1)), continueButton.y + 35);
      optionButton.setPosition(((canvasWidth-173) + ((173-optionButton.width)>>1)), playButton.y + 35);
      helpButton.setPosition(((canvasWidth-173) + ((173-helpButton.width)>>1)), optionButton.y + 35);
      aboutButton.setPosition(((canvasWidth-173) + ((173-aboutButton.width)>>1)), helpButton.y + 35);
      exitButton.setPosition(((canvasWidth-173) + ((173-exitButton.width)>>1)), aboutButton.y + 35);

      }else{

      // Without Continue the column starts at y 36. Continue keeps its old position, and
      // handlePointer skips it while expandedMenu is false.
      playButton.setPosition(((canvasWidth-173) + ((173-playButton.width)>>1)), 36);
      optionButton.setPosition(((canvasWidth-173) + ((173-optionButton.width)>>1)), playButton.y + 35);
      helpButton.setPosition(((canvasWidth-173) + ((173-helpButton.width)>>1)), optionButton.y + 35);
      aboutButton.setPosition(((canvasWidth-173) + ((173-aboutButton.width)>>1)), helpButton.y + 35);
      exitButton.setPosition(((canvasWidth-173) + ((173-exitButton.width)>>1)), aboutButton.y + 35);
    }
       // Callers that use layoutMenu to leave a sub-screen rely on this to land back in MENU.
       state = MENU;
  }

  /**
   * Prepares resources for the target screen and only then stores it, so state still holds the
   * previous screen while loading.
   */
  public final void setState(int state)
  {
    
    switch (state){
       case LOGO:
        loadImages();
          break;

      case MENU:
        // The splash image loaded at LOGO stays as the background when present. Only if it is
        // absent are the menu background and the title image loaded here.
        if(menuBackground == null){
        try{
           menuBackground = Image.createImage("/res/menu/menuBg.png");
           titleImage = Image.createImage("/res/menu/menuLogo.png");
          }
         catch(Exception e){e.printStackTrace();}}
        layoutMenu();
        break;

        case OPTION:
        break;

        case HELP:
         
          if(helpPanel == null) {
          try{
            if (helpPanel == null)
            {

              try{ helpTextImage = Image.createImage("/res/menu/helpText.png");

               Image.createImage("/res/menu/upArrow.png");
               Image.createImage("/res/menu/downArrow.png");
              }catch(Exception e){}
              // The help text image sets the panel width and centres it horizontally. images is
              // then cleared, so Button paints the panel through its colour-and-label path.
              helpPanel = new Button(
                                   ((canvasWidth-helpTextImage.getWidth())>>1),
                                   137,
                                   helpTextImage.getWidth(),
                                   365, -1, -1);
                  
              helpPanel.selectable = true;
              helpPanel.labelX = helpPanel.x;
              helpPanel.labelY = helpPanel.y;
              helpPanel.label = null;
              helpPanel.images = null;
            }

          }catch(Exception e){}
          }
            helpPanel.labelY = helpPanel.y;

            break;

         case ABOUT:

         break;

       case PARENT:
          if(singlePlayerButton == null)
            {
              // Created on first entry only. TWOPLAYER positions its buttons relative to these, so
              // PARENT must be entered before TWOPLAYER.
              singlePlayerButton = new Button((canvasWidth - 282)>>1, 265,  "/res/menu/singleplayer0.png", "/res/menu/singleplayer1.png");
              multiPlayerButton = new Button((canvasWidth - 242)>>1,339,  "/res/menu/multiplayer0.png", "/res/menu/multiplayer1.png");
            }
         break;

         case TWOPLAYER:
        if(nfcButton == null){

         nfcButton = new Button((canvasWidth - 253)>>1,singlePlayerButton.y - 30,  "/res/menu/nfc0.png", "/res/menu/nfc1.png");
         samePhoneButton = new Button((canvasWidth - 243)>>1,multiPlayerButton.y + 15,  "/res/menu/samephone0.png", "/res/menu/samephone1.png");
       }

       break;

        default:
           break;
      }

    this.state = state;
  }

  /**
   * Treats each call as a pointer release. A button fires only if it was pressed earlier and the
   * release also lands inside it.
   */
  protected final void handlePointer(int x, int y)
  {
    boolean flag;
     switch(state)
     {
       case LOGO:

             break;

       case MENU:
               // Exit is tested first, and the checks stop at the first button that reports a tap.
               // The action run is activateSelected's choice for the current selectedItem,
               // whichever of these buttons was released.
               if(flag = exitButton.release(x, y))
               {
                 activateSelected();
                 break;
               }

               // Continue is tested only in the expanded menu; when it fires, flag skips the
               // remaining checks.
               if(expandedMenu)
               if(flag = continueButton.release(x, y))
               {
                 activateSelected();
              }
               if (!flag)
               {
                   if(flag = playButton.release(x, y))
                   {
                     activateSelected();
                     break;
                   }

                   if(flag = optionButton.release(x, y))
                   {
                     activateSelected();
                     break;
                   }
                   if(flag = helpButton.release(x, y))
                   {
                     activateSelected();
                     break;
                   }
                   if(flag = aboutButton.release(x, y))
                   {
                     activateSelected();
                     break;
                   }
               }
              
         break;

        case OPTION:

          // Only the toggle currently shown is tested. While sound is on, the sound-on button
          // turns it off, and while it is off, the off button turns it back on.
          if(soundOn){
            if(flag = soundOnButton.release(x,y))
            {
              soundOn = false;
            }
          }else{
          if(flag = soundOffButton.release(x,y))
            {
              soundOn = true;
            }

          }

            if(vibrateOn){
            if(flag = vibrateOnButton.release(x,y))
            {
              vibrateOn = false;
            }
          }else{
          if(flag = vibrateOffButton.release(x,y))
            {
              vibrateOn = true;
            }
            }

        // Home is tested only if neither toggle fired. It returns through layoutMenu, so the menu
        // is repositioned.
        if(!flag)
         if(flag = homeButton.release(x,y))
           {
            layoutMenu();
            break;

           }

         break;

            case HELP :
              if(flag = homeButton.release(x, y)){
                // Help and About leave by setting state directly, without re-running layoutMenu.
                state = MENU;
                break;
               }

            helpPanel.release(x, y);
            
          break;

         case ABOUT:
               if(flag = homeButton.release(x, y)){

                state = MENU;
                break;
               }
         break;

          case PARENT:
              if(flag = singlePlayerButton.release(x, y)){
                // Single-player mode is touch only. Setting expandedMenu makes Continue appear
                // when the menu is next laid out.
                owner.touchEnabled = true;
                owner.keyboardEnabled = false;

                owner.initGame();
                expandedMenu = true;
                break;
               }

              else
                if(flag = multiPlayerButton.release(x, y)){

              setState(TWOPLAYER);
                break;
               }


              else
                if(flag = homeButton.release(x, y)){

                state = MENU;
                break;
               }

         break;

          case TWOPLAYER :
               if(flag = nfcButton.release(x, y)){

              // The NFC choice turns both input modes off and clears expandedMenu without starting
              // a game.
              owner.touchEnabled = false;
              owner.keyboardEnabled = false;

              expandedMenu = false;
                break;
               }

             else if(flag = samePhoneButton.release(x, y)){

              // Same-phone play starts a game driven by the keypad instead of touch.
              owner.touchEnabled = false;
              owner.keyboardEnabled = true;

              owner.initGame();
              expandedMenu = true;
                break;
               }


               
                else if(flag = homeButton.release(x, y)){

                state = MENU;
                break;
               }

          break;

            }

      }

/**
 * Runs the action for selectedItem. Case 0 has the canvas load its continue image and sets the
 * canvas to its state 5. Case 5 ends the MIDlet through its exit.
 */
private void activateSelected()
{

     switch(selectedItem)
     {
       case 0:
              owner.loadContinueImage();
              owner.state = 5;

         break;

       case 1:
            owner.touchEnabled = true;
            owner.keyboardEnabled = false;
            owner.initGame();
            expandedMenu = true;
         break;

           case 2:
              setState(OPTION);
         break;

         case 3:
              setState(HELP);

         break;

         case 4:
              setState(ABOUT);

         break;

        case 5:
            owner.midlet.exit();
         break;
      }
}

/**
 * Handles keypad input: 2 and 8 move the highlight, 5 activates it, and the menu key or # returns
 * from options, help and about. lastKey on the canvas is cleared on every path.
 */
public final void handleKey(int iKeyCode)
{
  // The submit and * keys are consumed without any action.
  if(iKeyCode == owner.submitKey ||iKeyCode == Canvas.KEY_STAR)
    {
      owner.lastKey = 0;
      return;
    }

  if(iKeyCode == owner.menuKey || iKeyCode == Canvas.KEY_POUND)
    {
                switch (state)
        {

          case OPTION:
          case HELP:
          case ABOUT:
                layoutMenu();
            break;

          default:
            break;
        }
    }
    else
     if(iKeyCode == Canvas.KEY_NUM2)
   {
       switch (state)
        {
          case MENU:        
            // With Continue present the highlight wraps over 0 to 5: from 0, (0 - 1 + 6) % 6 gives
            // 5.
            if(expandedMenu)
              selectedItem = (selectedItem - 1 + SELECTION_MAX+1) % (SELECTION_MAX+1);
              else
            {
                // Without Continue the range is 1 to 5, so stepping up from 1 reaches 0, which
                // wraps to 5.
                selectedItem--;

                if(selectedItem == 0){
                selectedItem = SELECTION_MAX;
                }else if(selectedItem == 6){
                selectedItem = SELECTION_MAX;
                }

            }

            break;


          case OPTION:
          // Both 2 and 8 flip focus between the two toggles, since there are only two.
          if(optionFocus == 0)optionFocus = 1;
          else if(optionFocus == 1)optionFocus = 0;
                    break;

          case HELP:

          break;

          default:
            break;
        }

        owner.lastKey = 0;
   }
   else
     if(iKeyCode == Canvas.KEY_NUM8)
   {
       switch (state)
        {
          case MENU:                  
            // Down wraps too. When expanded, 5 becomes (5 + 1) % 6 = 0; otherwise 5 steps to 6 and
            // goes back to 1.
            if(expandedMenu)
              selectedItem = (selectedItem + 1) % (SELECTION_MAX+1);
              else
            {
                selectedItem++;
                if(selectedItem == 6)selectedItem = 1;
            }
            
            break;


          case OPTION:
          if(optionFocus == 0)optionFocus = 1;
          else if(optionFocus == 1)optionFocus = 0;

            break;

          case HELP:

              break;

          default:
            break;
        }
   }
   else
   if(iKeyCode == Canvas.KEY_NUM5)
   {
       switch (state)
        {
          case MENU:
                activateSelected();
            break;

          case OPTION:
          // Flips the focused setting. The two ifs test different values, so only one toggle
          // changes per press.
          if(optionFocus == 0)
          {
            soundOn = !soundOn;
          }
          if(optionFocus == 1)
          {
            vibrateOn  = !vibrateOn;
          }

            break;
          case HELP:

          break;

          default:
            break;
        }

   }

   owner.lastKey = 0;
}

}
