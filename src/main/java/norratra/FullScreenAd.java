package norratra;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

// This class implements AddsResponce
public class FullScreenAd implements AddsResponce{
    /**
     * Not assigned anywhere in this class; keyPressed relies on it outside the full-screen ad
     * screen.
     */
    MyGameCanvas gc;
    // Defining object of type GetAddsData
    GetAddsData getAds;
    // Images and String to store the image and the URl
    public static Image addImg = null;
    public static Image addImg1 = null;
    
    String addURL1 = "";
    String addURL = "";
    NorraTra aMidlet;
    int SelectedMenu = 1;
    int MaxMenuItem = 2;
    int ScreenW,ScreenH;
    boolean screen_size = true;
    /**
     * Screen ids. CurrentScreen starts on the full-screen ad.
     */
    public static int GScreen = 1, RScreen = 2, FSAScreen = 3;
    
    public static int CurrentScreen = FullScreenAd.FSAScreen;
    /**
     * Polling starts here, before LoadImages has set ScreenW and ScreenH, so the first requests go
     * out with sizes of 0.
     */
    public FullScreenAd(NorraTra _AppMidlet){
        aMidlet = _AppMidlet;
        getAdd();
        
    }
    /**
     * Function Calls by the constructor and it gets the add banner from server
     * every time to recall it can call the function getAd
    */
    public void getAdd()
    {
        // Creates a Thread to recall the Ad image over a specific time span
        new Thread(new Runnable(){
            // Runs for the life of the app. Any exception is swallowed so the 10 second loop keeps
            // going.
            public void run(){
                while(true){
                    try{
                        
                        getAd();
                        // Getting the add for every 10 seconds interval
                        Thread.sleep(10000);
                        
                    }
                    catch(Exception ee) {
                    }
                }
            }
        }).start();

    }
    /**
     * This method creates an instance of GetAddsData and calls from the method
     * from the inside it
     */
    public void getAd()
    {   
            // Only asks for another banner while one of the two slots (shown and queued) is empty.
            // Once both are filled the loop just sleeps.
            if(addImg ==null|| addImg1 == null) {
                //Creating an instance of GetAddsData
                getAds = new GetAddsData(aMidlet, Constants.MLID, ScreenW, ScreenH, this, Constants.AppStore, "false");
                // Calling the Thread Function to download the banner from the server
                getAds.getAdsBannerInThread();
            }

    }
    /**
     * Loads the Images and scalling them according to the screen size
    */
    public void LoadImages(int W,int H){
        // Setting some important variable
        ScreenH = H; ScreenW = W;
        try{
            // Icons are forced to 50x50. If loading fails they stay null and drawing or tapping
            // the ad will throw.
            click = LoadingCanvas.scaleImage(Image.createImage("/res/FullAdIcon/click.png"),50,50);
            close = LoadingCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close.png"),50,50);
            click1 = LoadingCanvas.scaleImage(Image.createImage("/res/FullAdIcon/click1.png"),50,50);
            close1 = LoadingCanvas.scaleImage(Image.createImage("/res/FullAdIcon/close1.png"),50,50);
        }catch(Exception ee){System.out.println("Full Screen Ad Image Load Error " + ee);}
       
    }
    
    public static Image click,close,click1,close1;
    /**
    Paints the full Screen Add.
    Params: Graphics g
    Return  : void
    */
    
    public void DrawFullScreenAd(Graphics g)
    {
        // Drawing needs addImg to be non-null. The ad is centred on the screen.
        g.drawImage(addImg ,ScreenW/2,ScreenH/2  ,g.HCENTER|g.VCENTER);
        
        // SelectedMenu 1 means "open ad" and 2 means "close" (see HandelOKKey). Each state draws
        // the opposite variant of the two icons.
        if(SelectedMenu == 1){
            // The click icon straddles the ad's bottom edge. With ScreenH 320, ad height 200 and
            // icon 50, it spans y 235..285 and the ad ends at 260.
            g.drawImage(click,ScreenW,(ScreenH + addImg.getHeight()  - click.getHeight())/2 ,g.RIGHT|g.TOP);
            // Anchored by its bottom, the close icon straddles the ad's top edge. Same numbers: it
            // spans y 35..85 and the ad starts at 60.
            g.drawImage(close1,0,(ScreenH - addImg.getHeight()  +click.getHeight())/2 ,g.LEFT|g.BOTTOM);
        }else{
            g.drawImage(click1,ScreenW,(ScreenH + addImg.getHeight()  - click.getHeight())/2 ,g.RIGHT|g.TOP);
            g.drawImage(close,0,(ScreenH - addImg.getHeight()  +click.getHeight())/2 ,g.LEFT|g.BOTTOM);
	}
    }
    
    /**
     * Key input is ignored entirely while screen_size is false. The screen check uses
     * MyGameCanvas.CurrentScreen, not this class's field.
     */
    protected void keyPressed(int keyCode)
    {
    	if(screen_size)
    	{
            if(MyGameCanvas.CurrentScreen == MyGameCanvas.FSAScreen)
                keyPresssedMenu(keyCode);
            else
                gc.keyPressed(keyCode);
    	}
    }
    
    
    public void keyPresssedMenu(int keyCode)
    {
        switch (keyCode) { 
                case Constants.OK_KEY:
                    HandelOKKey();
                    break;
                case Constants.UP_KEY:
                    HandleUp();
                    break;
                case Constants.DOWN_KEY:
                    HandleDown();
                    break;
                default:
                    break;
        } 
    }
   
    /**
     * Handles the Up key for Full Screen Ad
     */
    public void HandleUp()
    {
        // With only two items, up and down both just toggle, so they behave identically.
        if(SelectedMenu == 1)
            SelectedMenu =2;
	else
            SelectedMenu = 1;
    }
    /**
     * Handles the Down key for Full Screen Ad
     */
    public void HandleDown()
    {
        if(SelectedMenu == 1)
            SelectedMenu =2;
	else
            SelectedMenu = 1;
    }
    /**
     * Handles the OK key for Full Screen AD
     */
    public void HandelOKKey()
    {
	if(SelectedMenu == 1)
            OpenAd();
        else 
            CancelAd();
    } 
    /*
      * User taped on the touched enabled device
     */
    public void pointerReleased(int x,int y){
        // The tap area is the icon's width at the right edge, but only its upper half. With the
        // numbers above, that is y 235..260. These two checks are independent, not else-if.
        if(x< ScreenW && x > ScreenW - click.getWidth() && y > (ScreenH + addImg.getHeight()  -click.getHeight())/2 && y < (ScreenH + addImg.getHeight() )/2)
            OpenAd();
        // Close uses click's height for its size. With the numbers above, the area is y 35..110.
        if(x< close1.getWidth() && x > 0 && y >  (ScreenH - addImg.getHeight()  -click.getHeight())/2 && y < (ScreenH -addImg.getHeight())/2 + click.getHeight())
            CancelAd();
    }
    /**
     * Opens the add Browser if the user presses the Ok key so that the user gets redirected to
     * particular address
     * Params:NULL
     * Return:VOID
     */
    public void OpenAd()
    {
        try
        {
            // The game is paused before the browser request. If platformRequest throws, the screen
            // and the ad stay unchanged.
            MyGameCanvas.gameBeginB = false;
            // Opens the Url present with the Image
            aMidlet.platformRequest(addURL);
            MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
            // Clearing the shown slot lets the polling thread fetch a replacement, or promote a
            // queued one on the next adsReceived.
            addImg = null;

        } 
        catch (ConnectionNotFoundException ex) {
            System.out.println("Exception OpenAd " + ex);
        }
    }
    /**
     * If the user presses the Cancel Key then this functionis called and the instances that is needed
     * to be called for playing the game is called
     */
    public void CancelAd()
    {
        MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
        MyGameCanvas.gameBeginB = true;
        addImg = null;
    }
    /**
     * Gets the Image and URL When called from the class {@link GetAddsData} through the interface
     * {@link AddsResponce}
     * @param _addimg
     */
    public void adsReceived(Vector _addimg) {
        // Element 0 is the image and element 1 is the URL. A banner received while the queued slot
        // is full is dropped.
        if(addImg1==null) {
            addImg1 = (Image) _addimg.elementAt(0);
            addURL1 = (String) _addimg.elementAt(1);
        }
        // Promotes the queued banner into the shown slot and frees the queue, so up to two banners
        // are held at once.
        if(addImg1!=null && addImg==null) {
            addImg = addImg1;
            addURL = addURL1;
            addImg1 = null;
            addURL1 = "";
        }
    }
    /**
     * Error
     * @param errornumber
     */
    public void adsReceivedError(int errornumber) {    }
}
