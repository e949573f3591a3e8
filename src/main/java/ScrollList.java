/*
 * Draws a list of strings in a width by height area in two ways: paint shows it as pages with a
 * scrollbar and arrows, and animate scrolls it up two pixels per tick until the end. topIndex,
 * scrollPosition, timeCount, reachedEnd, textColor and _forceRepaint are static, so every instance
 * shares them, and topIndex counts pages in paint but items in animate. setItems resets that
 * state; scrollUp and scrollDown move it and set _forceRepaint, which paint needs before it draws
 * anything.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollList {

    public String[] items;
    /**
     * Field initializers run in order, so ypos is computed while height is still 0 and starts at
     * 0; reset sets it to height / 2.
     */
    public int height = 0,  width = 0, ypos = this.height / 2;
    public static int paddingX = 0, topMargin = 0; //left right padding and top margin

    public int centerX(int pad, int stringWidth) {
        // Free space after both paddings, the scrollbar and one pixel, halved and clamped at 0;
        // width 128, no padding and a 60-pixel string give 29.
        int center = (this.width - pad * 2 - stringWidth - scrollBarWidth - 1) / 2;
        if (center >= 0) {
            return center;
        } else {
            return 0;
        }
    }
    public static int lineHeight = 18;
    public static int lineGap = 2;
    public static int textColor = 0xF7FF1A;
    /**
     * Set by setItems and the scroll methods and cleared by paint, so paint draws once per change.
     */
    public static boolean _forceRepaint = true;

    public ScrollList(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private void reset() {
        _forceRepaint = true;
        // Zeroes the counters, then sets ypos so the animation starts text at mid-height; clearing
        // reachedEnd lets animate run again.
        ypos = topIndex = scrollPosition = timeCount = 0;
        reachedEnd = false;
        ypos = height / 2;
    }

    public void setItems(String[] _items) {
        reset();
        items = _items;
    }

    //scrollbar
    public static int scrollBarWidth = 9;
    public static int scrollThumbColor = 0xF7FF1A;
    public static int arrowColor = 0xFF6E0C;
    public static int arrowSize = 4; //arrow pixel height

    //constants for the drawArrow method
    private static final int UP = 0;
    private static final int DOWN = 1;
    //end scrollbar
    public static int scrollPadding = 0 - lineHeight;
    public static int topIndex = 0, scrollPosition = 0;

    /**
     * Both page counters move together; paint clamps them to the valid page range.
     */
    public static void scrollDown() {
        _forceRepaint = true;
        topIndex++;
        scrollPosition++;
    }

    public static void scrollUp() {
        _forceRepaint = true;
        topIndex--;
        scrollPosition--;
    }

    public void paint(Graphics g) {
        if (!_forceRepaint) {
            return;
        } else {
            _forceRepaint = false;
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int rowHeight = lineHeight + lineGap;
        // With height 128 and no top margin this gives 6 rows of 20 pixels; height minus topMargin
        // must be at least one row, or the division below is by zero.
        int rowsPerPage = (this.height - this.topMargin) / rowHeight;
        int pageCount = 0;
        //calculate the number of pages; an empty list has one
        if ((this.items.length % rowsPerPage) == 0 && this.items.length > 0) {
            pageCount = this.items.length / rowsPerPage;
        } else {
            pageCount = this.items.length / rowsPerPage + 1;
        }
        if (this.topIndex > pageCount - 1) {
            this.topIndex = pageCount - 1;
        } else if (this.topIndex < 0) {
            this.topIndex = 0;
        }


        g.setClip(0, 0, 128, 128);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(255, 0, 0);
        // Scrollbar track from y 8, leaving room for an arrow above and below; with height 128 it
        // is 112 pixels tall.
        g.fillRect(this.width - scrollBarWidth - 1, arrowSize + 4, scrollBarWidth, this.height - (2 * arrowSize + 8));
        g.setColor(scrollThumbColor);
        // With 3 pages the thumb is (112 − 1) / 3 = 37 pixels, and on page 1 it starts at y 46.
        int scrollThumbHeight = (this.height - (2 * arrowSize + 8) - 1) / pageCount;
        if (this.scrollPosition > pageCount - 1) {
            this.scrollPosition = pageCount - 1;
        } else if (this.scrollPosition < 0) {
            this.scrollPosition = 0;
        }

        g.fillRect(this.width - scrollBarWidth, arrowSize + 4 + 1 + (this.scrollPosition) * scrollThumbHeight, scrollBarWidth - 2, scrollThumbHeight);
        // Arrows appear only where there is a page to scroll to.
        if (this.scrollPosition != 0) {
            drawArrow(g, this.width - scrollBarWidth - 1, 1, UP, arrowColor);
        }
        if (this.scrollPosition != pageCount - 1) {
            drawArrow(g, this.width - scrollBarWidth - 1, this.height - this.arrowSize - 1, DOWN, arrowColor);
        }

        for (int i = 0; i < rowsPerPage; i++) {
            // The first item on a page is the page index times rows per page.
            if (this.topIndex * rowsPerPage + i >= this.items.length) {
                break;
            } else { //draw the text
                int stringWidth = g.getFont().stringWidth(this.items[this.topIndex * rowsPerPage + i]);
                int cx = centerX(paddingX, stringWidth); //compute the starting drawing point x
                GraphicsUtil.drawCenteredString(g, items[this.topIndex * rowsPerPage + i], textColor, cx, topMargin + (rowHeight) * i,
                        stringWidth, lineHeight);
            }
        }
    }
    public static int timeCount = 0;
    public static boolean reachedEnd = false;

    /**
     * This redraws at most once per 200 ms of accumulated delta. Once reachedEnd is set, it does
     * nothing until reset().
     */
    public void animate(Graphics g, long delta) {
        // Delta accumulates across calls; once it reaches 200 the counter restarts at 0, dropping
        // any excess.
        timeCount += delta;
        if (timeCount < 200 || reachedEnd) {
            return;
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        timeCount = 0;
        int rowHeight = lineHeight + lineGap;
        // One screen of rows plus two spare so rows entering and leaving are drawn: height 128
        // gives (128 + 18) / 20 + 2 = 9.
        int itemsPerPage = (this.height - this.scrollPadding) / rowHeight + 2;
        g.setClip(0, 0, this.width, this.height);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.width, this.height);

        //draw for animation
        textColor = 16777215;
        // topIndex here is the first visible item, not a page.
        for (int index = 0; index < itemsPerPage; ++index) {
            if (this.topIndex + index >= this.items.length) {
                break;
            } else {
                int stringWidth = g.getFont().stringWidth(this.items[this.topIndex + index]);
                int cx = (this.width - paddingX * 2 - stringWidth) / 2;
                if (cx < 0) {
                    cx = 0;
                }
                GraphicsUtil.drawCenteredString(g, items[this.topIndex + index], textColor, cx, this.scrollPadding + ypos + (rowHeight) * index,
                        stringWidth, lineHeight);
            }
        }
        // Text moves up 2 pixels per tick; when ypos reaches 0 it jumps back one row height and
        // the next item becomes first, so the list shifts by exactly one row.
        ypos -= 2;
        if (ypos <= 0) {
            ypos = rowHeight;
            ++this.topIndex;
        }
        // Stops once the last item has scrolled to about mid-screen: with 20 items and 9 rows the
        // limit is 15, and passing it clamps topIndex to 15 and sets reachedEnd.
        if (this.topIndex > this.items.length - itemsPerPage / 2 - 1) {
            this.topIndex = this.items.length - itemsPerPage / 2 - 1;
            reachedEnd = true;
        }
    }

    public static void drawArrow(Graphics g, int x, int y, int direction, int color) {
        g.setColor(color);
        // The clip is a 9 by 5 box at (x, y), which fits the arrow at the default arrowSize of 4.
        g.setClip(x, y, 9, 5);
        int cx = x + 4;
        switch (direction) {
            case UP:
                // Rows widen by one pixel on each side from the tip at x + 4, so the arrow points
                // up.
                for (int i = 0; i < arrowSize + 1; i++) {
                    g.drawLine(cx - i, y + i, cx + i, y + i);
                }
                break;
            case DOWN:
                for (int i = 0; i < arrowSize + 1; i++) {
                    // Row 0 spans the full width and each row narrows by one pixel on each side,
                    // so the arrow points down.
                    g.drawLine(cx + i - arrowSize, y + i, cx - i + arrowSize, y + i);
                }
                break;
            default:
                break;
        }
    }
}
