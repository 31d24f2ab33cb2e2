package norratra;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LoadingCanvas extends Canvas{
    TextWriter textWrite;
    Timer Loadingtimer;
    Image logo;
    static Image iFScreen1,iFScreen;
    int screenH = Constants.CANVAS_HEIGHT;
    int screenW = Constants.CANVAS_WIDTH;
    int BotmRectStact  = 50;
    int count = 0;
    int TimerCount = 0;
    int BottumRectBotMargin = 80;
    int IncreasLodingRect = 4;
    int TextBottumMargiin = 70;
    NorraTra AppMidlet;
    public static Image back;
    boolean screen_size = true;    
	private Image touch;
	private boolean Touch;
	static public Image pause;
	static public Sprite pauseSprite;
	

     /**
      * Any size other than the one stored in Constants is treated as an orientation change, and
      * paint shows a message instead.
      */
     protected void sizeChanged(int w, int h){  
	       if((w == Constants.CANVAS_WIDTH) && (h == Constants.CANVAS_HEIGHT)) screen_size=true;
	       else screen_size=false;
     } 
    
    public LoadingCanvas(NorraTra AppMidlet){
    	// Must come before getWidth/getHeight so the sizes are those of the full-screen area.
    	this.setFullScreenMode(true);
        screenH = getHeight(); screenW = getWidth();
        // Publishes the size; sizeChanged and the input handlers compare against these values.
        Constants.CANVAS_WIDTH = screenW; Constants.CANVAS_HEIGHT = screenH;
        textWrite = new TextWriter();
        this.AppMidlet = AppMidlet;
        LoadImage();
        startTimer();
        
    }
    
    void LoadImage(){
        try{
            System.out.println("before loading");
            
            // 40% by 15% of the screen, e.g. 96x48 on 240x320.
            logo = scaleImage(Image.createImage("/res/logo.png"), (int)(screenW*(.40)),  (int) (screenH * .15));
            System.out.println("before loading2");
            iFScreen1 = Image.createImage("/res/main.png");
            
            // On 240x320 this gives 66x25. Failures are swallowed and leave the image null.
            back  = scaleImage(Image.createImage("/res/back.png"), (int)(screenW*(90.0/324)),  (int) (screenH * (25.0/320)));
            touch = scaleImage(Image.createImage("/res/press.png"), screenW,  (int) (screenH * (30.0/320)));
            // On 240x320 this is 2*40 by 37 = 80x37.
            pause = scaleImage(Image.createImage("/res/pause.png"), 2*(int)(screenW*0.20833333333333337*0.8), (int)(screenH*(47.0/320)*0.8));
        }catch(Exception e){
            
        }
    }
    
    /**
    Starts the timer that is used to travers between different loading screen.
    Params:Null
    Return:VOID
    */
    void startTimer(){
        if(Loadingtimer == null){
            Loadingtimer = new Timer();
            // First tick after 10 ms, then every 500 ms.
            Loadingtimer.schedule(new LoadingAnimation(this), 10, 500);    
        }
    }
    /**
    Ends the timer once TimerCount has passed 11 and starts the menu screen.
    Params:NULL
    Return:void
    */
    void endTimer(){
        // Paint calls this only at TimerCount 12. Paint itself stops counting at 11, so only a key
        // press or tap gets past the last stage.
        if(TimerCount > 11){
            if(Loadingtimer != null){
                Loadingtimer.cancel();
                Loadingtimer = null;
            }
            AppMidlet.StartMenuScreen();
        }
    }
    public void darwNoSupport(Graphics g)
    {
    }
    /**
     * Bilinear scaling in fixed point with 1/16 pixel steps. Transparent pixels do not darken
     * their neighbours.
     */
    public static Image  scaleImage ( Image original , int dstwidth ,int dstheight ) {  
        
        
        int[] rawInput = new int[original.getHeight() * original.getWidth()];
        original.getRGB( rawInput , 0 , original.getWidth() , 0 , 0 , original.getWidth() , original.getHeight());
        
        int[] rawOutput = new int[dstwidth*dstheight];

        int oWidth  = original.getWidth();
        int dW = oWidth-1;
        
        int[] oX16 = new int[dstwidth];
        int max = dW << 4;
        for (int newX = 0; newX < dstwidth ; newX++)
        {
            // Centre of the destination pixel in source space, less half a pixel, times 16. For
            // 100 to 50: newX 0 gives 8 (x 0.5) and newX 1 gives 40 (x 2.5).
            oX16[newX] = (((newX * 2 + 1) * oWidth << 3) / dstwidth) - 8;
            
            // Clamping to (width-1)*16 leaves a zero fraction at the edge, so the +1 neighbour
            // never runs past the row.
            if (oX16[newX] < 0)
                oX16[newX] = 0;
            else if (oX16[newX] > max)
                oX16[newX] = max;
        }


        // dstx / this.width = srcx / src.width
        // dstx * src.width = srcx * this.width
        // srcx = (dstx * src.width / this.width)
        // this.width / src.width is a constant destination pixels per source pixel
        //    Round srcx and keep the remainder.  rem / destpixpersource is 0..1 so multiply by 16
        //    note the last is actually an overstep but works just fine
 
        int oHeight = original.getHeight(); 
        int dH= oHeight-1;
         
        int[] oY16 = new int[dstheight];
        max = dH << 4;
        for (int newY = 0; newY < dstheight ; newY++)
        {
            oY16[newY] = (((newY * 2 + 1) * oHeight << 3) / dstheight) - 8;
            
            if (oY16[newY] < 0)
                oY16[newY] = 0;
            else if (oY16[newY] > max)
                   oY16[newY] = max;
        }
        int oX[] = new int[2];
        int oY[] = new int[2];
        int wX[] = new int[2];
        int wY[] = new int[2];


        for (int newY = 0; newY < dstheight ; newY++ )
        {
            // calc the y weights
            oY[0] = oY16[newY] >>> 4;

            // the remainder is the weight of next row
            wY[1] = oY16[newY] & 0xF;

            // this row has weight of remaining
            wY[0] = 16 - wY[1];

            // if the next row = this row, we know the remainder is 0 and to wipe the last one out
            // the row below is the row it self.
            oY[1] = wY[1] == 0 ? oY[0] : oY[0] + 1;


            // ditto for x weight and offsets.
            for (int newX = 0; newX < dstwidth  ; newX++)
            {
                oX[0] = oX16[newX] >>> 4;
                wX[1] = oX16[newX] & 0xF;
                wX[0] = 16 - wX[1];
                oX[1] = wX[1] == 0 ? oX[0] : oX[0] + 1;

                // at long last we are ready to calculate something here.
                int outWeight = 0;
                int outColorWeight = 0;
  
                int outAlpha = 0;
                int outRed = 0;
                int outGreen = 0;
                int outBlue = 0;

                for (int j = 0; j < 2 ; j++) {
                    for( int i = 0; i < 2; i++)
                    {
                        // Zero-weight taps are skipped. The four weights always sum to 256.
                        if ((wY[j] == 0) || (wX[i] == 0))
                            continue;


                        // calculate the overall weight
                        int pixelWeight = wX[i] * wY[j];

                        // how much weight to the opacity
                        outWeight += pixelWeight;

                        // get the color 
                        int argb = rawInput[ oX[i] + (oY[j] * original.getWidth())];

                        // the alpha is kept as prepared per pixel, wont do anything with the bg color, wont even send it.
                        int alpha = argb >>> 24;

                        // drop 100% transparent pixels.
                        // this allows them to absorb more and 
                        // also helps with antialias the edge pixels

                        if (alpha == 0)
                            continue;
                        
                        // set color weight to 
                        // ( (sourceAlpha / 255) * pixelweight ) * 255
                        // ( (source * pixelweight )
                        pixelWeight = alpha * pixelWeight;
                        // Colour weight includes alpha, at most 256*255 per tap. Times 255 over
                        // four taps this stays well within int.
                        outColorWeight += pixelWeight;

                        // split the color into its channels

                        int red = (argb & 0x00FF0000) >>> 16;
                        int green = (argb & 0x0000FF00) >>> 8;
                        int blue = (argb & 0x000000FF);
                        
                        // accumulate the pixels.
                        outRed += pixelWeight * red;
                        outGreen += pixelWeight * green;
                        outBlue += pixelWeight * blue;
                    }
                }

                // If every tap is fully transparent, the output stays 0, which is transparent
                // black.
                if( outColorWeight > 0)
                {
                    // pre-alpha by amount
                    // colour adjust the result back
                    outAlpha = outColorWeight / outWeight;
                    // Dividing by the alpha-weighted total keeps colours from being pulled toward
                    // black at soft edges.
                    outRed = outRed / outColorWeight;
                    outGreen = outGreen / outColorWeight;
                    outBlue = outBlue / outColorWeight;
                }

                // construct output
                rawOutput[ newX + newY*dstwidth] = ( outAlpha << 24) | ( outRed << 16) | (outGreen << 8) | outBlue;
            }
        }

        // construct image from the output buffer
        return Image.createRGBImage( rawOutput , dstwidth  , dstheight ,  true);

        }
    public void paint(Graphics graphics){    
    	graphics.setColor(255,255,255);
        graphics.fillRect(0,0,screenW,screenH);
        
            
        if(screen_size) 
    	{
                // The logo's top sits two logo heights above the centre.
                graphics.drawImage(logo, screenW/2, screenH/2-2*(logo.getHeight()), graphics.HCENTER|graphics.TOP);
                graphics.setColor(255,0,0);
                // count steps 4 per frame up to 20, so the bar fills 0..100 px inside the 100 px
                // outline, centred.
                graphics.fillRect(screenW/2 - BotmRectStact , screenH - BottumRectBotMargin,count*5,5);   
                
                graphics.setColor(0,0,0);   
                graphics.drawRect(screenW/2 - BotmRectStact , screenH - BottumRectBotMargin,100,5);

                graphics.setColor(0, 0, 0);     
                textWrite.paint(graphics,"www.studio.example",screenW /2 , screenH - TextBottumMargiin, TextWriter.HCENTER,TextWriter.VCENTER);
                // Stages at 500 ms each: 0-5 loading bar, 6-10 main image, 11 main image plus
                // touch prompt, 12 go to menu.
                if(TimerCount < 6){
                    if(count<20)
                        count += IncreasLodingRect ;    
                }else if(TimerCount > 5 && TimerCount <= 10){
                    graphics.drawImage(scaleImage(iFScreen1, screenW, screenH), screenW/2, (screenH)/2, graphics.VCENTER|graphics.HCENTER);
                }else if(TimerCount == 11){
                    graphics.drawImage(scaleImage(iFScreen1, screenW, screenH), screenW/2, (screenH)/2, graphics.VCENTER|graphics.HCENTER);
                    graphics.drawImage(touch, 0, screenH -touch.getHeight() , graphics.LEFT|graphics.TOP);
                } else if( TimerCount == 12)
                    endTimer();

                // Stops at 11 on its own; see endTimer.
                if( TimerCount < 11)
                        TimerCount ++;
        
        }else {
                showisOrientationChange(graphics);
        }
    }
    private void showisOrientationChange(Graphics g){
        int W = this.getWidth();
        int H = this.getHeight();
        g.setColor(25,25,25);
        g.fillRect(0,0,W,H);
        g.setColor(255,255,255);
        g.drawString("screen orientation change", W/2, 55, g.HCENTER|g.TOP);
        g.drawString("is not supported", W/2, 75, g.HCENTER|g.TOP);
        g.drawString("Please switch back to", W/2, 95, g.HCENTER|g.TOP);
        g.drawString("previous screen orientation", W/2, 115, g.HCENTER|g.TOP);
    }

    protected void pointerPressed(int x, int y) {
           	// Exits only when both width and height differ from Constants.
           	if(screenW!=Constants.CANVAS_WIDTH&&screenH!=Constants.CANVAS_HEIGHT) {
              AppMidlet.notifyDestroyed();
             		
            }else{
            	// A tap advances one stage; at 11 this is what reaches the menu.
            	TimerCount++;
            }
	}

    
    protected void keyPressed(int keyCode) {
            if(screenW!=Constants.CANVAS_WIDTH&&screenH!=Constants.CANVAS_HEIGHT) {
              AppMidlet.notifyDestroyed();
            }else{
	            switch (keyCode) { 
	                case Constants.OK_KEY:
	                	TimerCount++;
	                    break;
	                default:
	                    break;
	            }
            }
    }

  /**
     *  repaints
    */
    public void mypaint()
    {
    	this.repaint();
        // Waits for the paint to finish, so timer ticks never queue up overlapping paints.
        this.serviceRepaints();
    }
}
