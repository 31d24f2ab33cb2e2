/*
 * Runs the application lifecycle. The constructor reads the App-ID, IsSoundOn and store descriptor
 * properties into static fields and builds the ad form, loading canvas, menu canvas and game
 * canvas up front. ScreenNo records which screen was last shown. startApp, which also runs again
 * on resume, uses it to restore that screen: 0 shows the ad form, 1 the menu, 2 the running game
 * and 3 a fresh game. startMainApp uses the same codes but shows the loading canvas for 0.
 */
package norratra;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NorraTra extends MIDlet {

        WrapperAd wrapperAd;
        LoadingCanvas lc;
        MenuCanvas MC;
        MyGameCanvas GC;
        public static NorraTra instance;
        Display display;
        public static int ScreenNo = 0;
        static  String App_ID="";
        public static  String isSoundOn="";
        public static  String store="";

        public NorraTra() {
            App_ID = getAppProperty("App-ID");
            isSoundOn = getAppProperty("IsSoundOn");
            store = getAppProperty("store");
             instance = this;
             ScreenNo=0;
             wrapperAd = new WrapperAd();
             lc = new LoadingCanvas(this);
             MC = new MenuCanvas(this);
             GC = new MyGameCanvas(this);
        }

        protected void startMainApp() {
             if(ScreenNo==1)
             {
                 StartMenuScreen();
             }
             else if(ScreenNo==2)
             {
                 gameResume();
             }
             else if(ScreenNo==3)
             {
                 StartGameScreen();
             }
             else
             {
                 // getDisplay is static, so this call goes through the class and never reads the
                 // value of the display field.
                 display.getDisplay(this).setCurrent(lc);

             }
        }

         public void constructorMainApp() {
         }

        public void startApp() {
            if(ScreenNo==0)
            {
                // On first launch the ad form is opened with true. The menu's exit path opens it
                // with false.
                wrapperAd.AdsForm(this, true);
                display.getDisplay(this).setCurrent(wrapperAd);
            }
            else if(ScreenNo==1)
            {
                StartMenuScreen();
            }
            else if(ScreenNo==2)
            {
                gameResume();
            }
            else if(ScreenNo==3)
            {
                StartGameScreen();
            }
        }

        void gameResume()
        {
            // Shows the game canvas without calling setInitials, so the game continues from its
            // current state.
            display.getDisplay(this).setCurrent(GC);
        }

        void midpStop() {
             destroyApp(false);
             notifyDestroyed();
         }

        protected void pauseApp() {// on incomming call.
            pauseMainApp();
        }

        protected void pauseMainApp() {
        }

         public void destroyApp(boolean unconditional) {
         }

         void midpMainStop() {
             this.destroyApp(false);
             this.notifyDestroyed();
         }

         void StartMenuScreen() {
             ScreenNo=1;
             // Resets the menu canvas to its main screen, so returning here never lands on a help,
             // about or disclaimer page.
             MC.Currentscreen=MC.MScreen;
             display.getDisplay(this).setCurrent(MC);
         }

         void StartGameScreen() {
             ScreenNo=3;
             // Resets the game before showing it and sets ScreenNo to 3, so a later startApp
             // starts a new game.
             GC.setInitials();
             GC.CurrentScreen  = GC.GScreen;
             display.getDisplay(this).setCurrent(GC);
         }

         public  void iOpenUrl(String URL) {
             System.out.println("oepn URL"+URL);
                try{
                  platformRequest(URL);
                }catch(Exception ee){}
}
}
