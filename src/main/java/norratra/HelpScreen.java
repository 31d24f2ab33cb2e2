/*
 * Draws a help page on a MenuCanvas and handles its keys and taps. Each draw call re-wraps the
 * help text with getTextRows to the current width, then draws the rows between the ad bands at the
 * top and bottom. On screens under 240 pixels high, the text scrolls upward through the
 * ReduceHieghtBy field, which persists across repaints. Keys and taps open the ad URLs held by
 * MenuCanvas, or set MC.Currentscreen back to the menu screen.
 */
package norratra;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen
{
    public MenuCanvas MC;
    int screenH,screenW;
  
    int Helpj,Helpy;
    int ReduceHieghtBy = 0;
    
    /**
     * Each "!" that directly follows a space marks a forced line break for getTextRows.
     */
    String HelpText = "How to use application : "
    +"!1.In first level press 5 to jump the playe r. "
    +"! 2. In second level press 5 (for upper player) & 7(for lower player) to jum p. "
    +"!  3. In third level press 3(for upper player) 5(for middle player) 7(for lower player) to jum p. "
    +"! 4.for touch Tap on right side of each player to jump.";
    
    String Helparray[];
    
    Font HelpFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
    public HelpScreen(MenuCanvas MC)
    {
        this.MC = MC;
        screenH = MC.getHeight();
        screenW = MC.getWidth();
    }
        
    /**
     * Screen size is read again from MC on each call, so the text wraps to the current width.
     */
    void draw(Graphics g)
    {   
        screenH = this.MC.screenH;
        screenW = this.MC.screenW;
        g.setColor(255,255,255);
        Helparray = getTextRows(HelpText,HelpFont,screenW);
        
        if(screenH < 240) {
            // ReduceHieghtBy grows by 5 on each draw while the text runs past the bottom band,
            // which moves the text up 5 pixels per repaint.
            Helpy = MenuCanvas.AdsHeightDisplacement+5 - ReduceHieghtBy;
                Helpj = 0;
                g.setFont(HelpFont);
                g.setClip(0,MenuCanvas.AdsHeightDisplacement+5,screenW,screenH -MenuCanvas.AdsHeightDisplacement*2-10);
                while( Helpj  < Helparray.length)
                {
                    g.drawString(Helparray[Helpj ],2,Helpy + screenH/16,g.LEFT|g.TOP);
                    Helpy = Helpy + HelpFont.getHeight();
                    Helpj ++;
                }
                    if(  Helpy+HelpFont.getHeight() > screenH-MenuCanvas.AdsHeightDisplacement)
                    {
                        ReduceHieghtBy = ReduceHieghtBy + 5; 
                    }

                    if(  Helpy+HelpFont.getHeight() < screenH-MenuCanvas.AdsHeightDisplacement)
                    {
                        // Resets the scroll so that the first row starts just above the bottom
                        // band. With AdsHeightDisplacement 30 and screenH 220, ReduceHieghtBy
                        // becomes -150 and the next Helpy is 35+150=185, which is 220-30-5.
                        ReduceHieghtBy = -screenH + 2*(MenuCanvas.AdsHeightDisplacement+5);
                    }
               // Restores the full clip so that later drawing (ad bands and back button) is not
               // cut to the text area.
               g.setClip(0,0,screenW,screenH);
        }else{
            // Tall screens do not scroll. The text starts below the top ad image, which must be
            // loaded here, because getHeight is called on it.
            Helpy = MenuCanvas.addImg.getHeight()+5;
                Helpj = 0;
                g.setFont(HelpFont);
                while( Helpj  < Helparray.length)
                {
                    g.drawString(Helparray[Helpj ],2,Helpy + screenH/16,g.LEFT|g.TOP);
                    Helpy = Helpy + HelpFont.getHeight();
                    Helpj ++;
                }
        }
        drawAdd(g);
        drawBack(g);
    }
    
    /**
     * Draws a 2-pixel yellow line at the inner edge of each ad band whose image is present. Any
     * exception is swallowed.
     */
    private void drawAdd(Graphics g){
        
        try{
        	
            if(MenuCanvas.addImg !=null){
            	g.setColor(246,234,46);
                g.fillRect(0,MenuCanvas.AdsHeightDisplacement,screenW,2);
            }
            if(MenuCanvas.addImg1 !=null){
            	g.setColor(246,234,46);
                g.fillRect(0,screenH-2-MenuCanvas.AdsHeightDisplacement,screenW,2);
            }
        		
        }catch(Exception ee){}
        
        
    }
    void drawBack(Graphics g){
            g.drawImage(LoadingCanvas.back, screenW - LoadingCanvas.back.getWidth(), screenH -LoadingCanvas.back.getHeight(), g.LEFT |g.TOP);
            
    }
    void loadImage(){
    }
    
    
    protected void keyPressed(int keyCode) {
            
            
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
				case Constants.RIGHT_SOFT_KEY:
                    HandleRight();
                    break;
				case Constants.LEFT_SOFT_KEY:
                    HandleLeft();
                    break;
                default:
                    break;
            }
    }
    private void HandleUp()
    {}
    private void HandleDown()
    {}
    /**
     * Opens the bottom ad's URL. A failed platform request is only logged.
     */
    private void HandelOKKey()
    {
        try{
            this.MC.AppMidlet.platformRequest(MenuCanvas.addURL1);
        }catch(Exception ee){System.out.println("Add");}
    }
    private void HandleLeft()
    {
    }      
    private void HandleRight()
    {
        this.MC.Currentscreen = this.MC.MScreen;
    }
    void calculateSelectionitem(int x,int y) {
        if(  y <MenuCanvas.AdsHeightDisplacement) {
            System.out.println("Top ADS");
        }else if( y >= screenH-MenuCanvas.AdsHeightDisplacement) {
            System.out.println("Bottum ADS");
        }
    }
    protected void pointerPressed(int x, int y) {
        calculateSelectionitem(x,y);
    }

    /**
     * The branches are tested in order. Taps in the bottom band above or left of the back button
     * open the bottom ad, taps in the top band open the top ad, and only the back button's corner
     * returns to the menu.
     */
    protected void pointerReleased(int x, int y) {
    	if(x>0&&x<screenW&&y>screenH-MenuCanvas.AdsHeightDisplacement&&y<screenH-LoadingCanvas.back.getHeight())
    		keyPressed(Constants.OK_KEY);
    	   else if(x>0&&x<screenW-LoadingCanvas.back.getWidth()&&y>screenH-MenuCanvas.AdsHeightDisplacement&&y<screenH)
    		keyPressed(Constants.OK_KEY);
    	else if(x>0&&x<screenW&&y>0&&y<MenuCanvas.AdsHeightDisplacement)
    		MC.openTopURl();
    	else if(x>screenW-LoadingCanvas.back.getWidth() && y >screenH - LoadingCanvas.back.getHeight())
                MC.Currentscreen = MC.MScreen;
    }

    protected void pointerDragged(int x, int y) {
    }

    
    /**
     * Greedy word wrap. Words split at spaces are added to a row until its width, plus one space
     * width per joined word, exceeds the given width. For example, with width 100, words 40 wide
     * and a space 5 wide, "aa bb cc" gives "aa bb" (85) and then "cc".
     */
    public static String[] getTextRows (String format, Font font, int width) {
        String renamder = "";
        // a "!" after a space forces a line break
        String breakMark = "!";
        Vector rowsVector = new Vector();  // for the output
        StringBuffer rowText = new StringBuffer();
        
        int prevIndex = 0;
        char space=' ';
        int currIndex = format.indexOf(space);
        if (currIndex == -1) currIndex = format.length();  // only one word
        int currentLength = 0, strlen = 0;
        int spaceSize = font.stringWidth(" ");
        String tmpStr = null;
        while (currIndex != -1) {
        tmpStr = format.substring(prevIndex, currIndex);
        
        if(currIndex<format.length()-3)
        {
        // Peeks at the character after the current space to detect the "!" break mark.
        renamder = format.substring(currIndex+1, currIndex+2);
        }
        renamder.trim();
        strlen = font.stringWidth(tmpStr); // width of the next word
        
        currentLength += strlen;
        
        if (rowText.length() > 0) currentLength += spaceSize;
        // A row is closed when it is non-empty and too wide, or when a break mark follows. For a
        // break, the current word ends the row. Otherwise, the word starts the next row.
        if ( (rowText.length() > 0 ) &&  (currentLength > width)||  breakMark.equalsIgnoreCase(renamder)   ) {
        if(breakMark.equalsIgnoreCase( renamder ))
        {
        rowText.append(tmpStr);
        }
        rowsVector.addElement(rowText.toString());
        rowText.setLength(0);
        
        if(!breakMark.equalsIgnoreCase( renamder ))
        rowText.append(tmpStr);
        
        currentLength = strlen;
        } else {
        if (rowText.length() > 0) rowText.append(space);
        rowText.append(tmpStr);
        }
        if (currIndex == format.length()) break;
        
        // After a break mark, both the space and the "!" are skipped.
        if(breakMark.equalsIgnoreCase( renamder ))
        prevIndex = currIndex + 2;
        else 
        prevIndex = currIndex + 1;
        currIndex = format.indexOf(space, prevIndex);
        // With no further space, the rest of the string is the last word, and the loop stops after
        // handling it.
        if (currIndex == -1) currIndex = format.length();
        }
        
        // Adds the final, still open row.
        if (rowText.length() > 0) rowsVector.addElement(rowText.toString());
        String[] rowsArray = new String[rowsVector.size()];
        rowsVector.copyInto(rowsArray);
        
        return rowsArray;
        }
    
}
