import javax.microedition.lcdui.Graphics;

/**
 * This class implements the information screen.
 *
 */
public class InfoScreen extends OptionSelector{
    /**
     * The constructor
     * @param x the left coordinate of the text
     * @param y the top coordinate of the text
     * @param items the items of the information
     * @param values the values of the items, passed on to the superclass
     */
    public InfoScreen(int x,int y,String[] items,byte[] values){
        super(x,y,items,values);
        // textColor fills the outer frame, and highlightColor fills the inner background.
        textColor = 16762245;
        highlightColor = 16777215;
    }
    /**
     * Draw the screen.
     * @param g the drawing graphics.
     */
    public void draw(Graphics g){
        measure(g);
        g.setClip(0,0,128,128);
        g.setColor(textColor);
        g.fillRect(1,1,126,126);//fill the menu
        g.setColor(highlightColor);
        g.fillRect(4,4,121,121);//draw the white background

        g.setColor(526344);
        g.drawRect(0,0,127,127);
        g.drawRect(3,3,121,121);
        int ax = x-5-interval;
        // This centres the 9 px tall marker on the selected row.
        int ay = y +(height+interval)*(selected)+(height-9)/2;
        // The columns are 9, 7, 5, 3 and 1 px tall, forming a right-pointing triangle.
        for(int i = 0;i<5;++i){
            g.drawLine(ax+ i,ay+i,ax+i,ay+8- i);
        }

        for(int i = 0;i<items.length;++i){
            g.drawString(items[i],x,y +(height+interval)*i,0);
        }
    }
}
