/*
 * Keeps a five-row high-score table of four-character names and scores in descending order, lets
 * the player type a name on a 7 by 4 on-screen keyboard, draws both screens from regions of one
 * sprite image, and stores the table with a sound setting in a record store. insertScore picks the
 * row and remembers it in _highlightRow. The move and select methods then edit curname,
 * paintChanges redraws only what their flags mark, and selectKey or clearEntry finishes the entry.
 * paintChanges, selectKey and clearEntry index the arrays with _highlightRow, so they need a prior
 * insertScore that returned a row; drawScreen resets it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * high score screen
 *
 */
public class HighScoreScreen {

    //keys
    private static char[][] charArray =
            {
        {'A', 'B', 'C', 'D', 'E', 'F', 'G'},
        {'H', 'I', 'J', 'K', 'L', 'M', 'N'},
        {'O', 'P', 'Q', 'R', 'S', 'T', 'U'},
        {'V', 'W', 'X', 'Y', 'Z', '-', '='}
    };
    /**
     * Name being typed on the keyboard; selectKey keeps it at four characters or fewer.
     */
    private String curname = "";
    /**
     * Rows are kept best-first; four spaces mark an empty slot, and names are padded to four
     * characters because saveScores writes exactly four characters per row.
     */
    private String[] names = new String[5];
    private int[] scores = new int[5];
    /**
     * Row of the score just inserted, or -1 when none; it chooses the band in drawScreen and the
     * row that selectKey and clearEntry write.
     */
    private int _highlightRow = -1;
    private boolean _needFirstInit = true;
    private int _needRedrawRow = -1;
    /**
     * Dirty flags read and cleared by paintChanges: the full flag repaints the whole entry screen,
     * the cursor flag only the name line and the keyboard cursor.
     */
    private boolean _needFullRedraw = true;
    private boolean _needCursorRedraw = true;
    /**
     * Keyboard cursor cell as column and row of charArray, plus the previous cell so paintChanges
     * can erase the old outline.
     */
    private int _curCol = 0, _curRow = 0, _preCol = 0, _preRow = 0;
    private int maxRows = 5;

    /**
     * Fills every row with the blank name and a zero score so drawing and saving never meet a null
     * or short name.
     */
    public HighScoreScreen() {
        for (int j = 0; j < maxRows; ++j) {
            names[j] = "    ";
            scores[j] = 0;
        }
    }

    /**
     * Inserts a new score into the table.
     * @param newScore the new score
     * @return the row of the new score, or -1 if it is too low
     */
    public int insertScore(int newScore) {
        // The comparison is strict, so a score equal to an existing one ranks below it; for scores
        // 500, 300, 200, 0, 0 a new 300 lands in row 2.
        for (int i = 0; i < maxRows; ++i) {
            if (newScore > scores[i]) {
                // Shifts rows from i down by one, starting at the bottom, so the last row's entry
                // is dropped and no row is overwritten before it is copied.
                for (int j = maxRows - 1; j > i; j--) {
                    names[j] = names[j - 1];
                    scores[j] = scores[j - 1];
                }
                // The row gets whatever curname holds at this moment; selectKey later replaces it
                // with the typed name.
                names[i] = curname;
                scores[i] = newScore;
                _highlightRow = i;
                return i;
            }
        }
        // Returned when the score beats none of the five, leaving the table and _highlightRow
        // untouched.
        return -1;
    }

    /**
     * @param g the drawing graphics
     * @param image the image
     */
    public void drawScreen(Graphics g, Image image) {
        g.setClip(0, 0, 128, 128);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 128, 128);
        GraphicsUtil.drawImageRegion(g, image, 54, 10, 58, 13, 30, 13);
        GraphicsUtil.drawImageRegion(g, image, 10, 30, 0, 28, 23, 13);
        GraphicsUtil.drawImageRegion(g, image, 54, 30, 23, 28, 23, 13);
        GraphicsUtil.drawImageRegion(g, image, 94, 30, 46, 28, 23, 13);
        GraphicsUtil.drawImageRegion(g, image, 19, 48, 77, 27, 8, 62);
        for (int i = 0; i < maxRows; ++i) {
            // Rows are 12 pixels apart from y 50, so row 2 sits at y 74.
            int y = 50 + i * 12;
            if (i == _highlightRow) {
                // The highlighted row gets a filled band with its rank number drawn over it.
                g.setClip(0, y - 1, 128, 12);
                g.setColor(13369344);
                g.fillRect(0, y - 1, 128, 12);
                GraphicsUtil.drawNumber(g, image, i + 1, 19, y, 0, 80, 7, 10);
            }
            GraphicsUtil.drawNumber(g, image, scores[i], 88, y, 0, 80, 7, 10);
            // Blank slots show four placeholder tiles instead of letters.
            if (names[i].equals("    ")) { //no names
                for (int j = 0; j < 4; ++j) {
                    GraphicsUtil.drawImageRegion(g, image, 45 + j * 10, y, 63, 71, 9, 9);
                }
            } else {
                GraphicsUtil.drawLetters(g, image, 33, y, 0, 41, names[i]);
            }
        }
        // The highlight appears on this one draw only; later calls draw the table plain.
        _highlightRow = -1;
    }

    /**
     *
     * @param g the drawing graphics
     * @param image the image
     */
    public void paintChanges(Graphics g, Image image) {
        // The score shown is scores[_highlightRow], so this path needs a valid highlighted row.
        if (_needFullRedraw) {
            _needFullRedraw = false;
            g.setClip(0, 0, 128, 128);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 128, 128);
            GraphicsUtil.drawImageRegion(g, image, 19, 25, 0, 0, 90, 12);
            GraphicsUtil.drawImageRegion(g, image, 19, 37, 0, 12, 57, 16);
            GraphicsUtil.drawNumber(g, image, scores[_highlightRow], 52, 10, 0, 80, 7, 10);
            GraphicsUtil.drawLetters(g, image, 35, 58, 0, 41, curname);
            GraphicsUtil.drawImageRegion(g, image, 33, 70, 0, 41, 62, 39);
            g.setColor(255, 0, 0);
            g.setClip(0, 0, 128, 128);
            // Each key's outline is 9 by 10 pixels: column 6, row 3 gives a rectangle at x 86, y
            // 99.
            g.drawRect(32 + _curCol * 9, 69 + _curRow * 10, 9, 10);
        }
        if (_needCursorRedraw) {
            _needCursorRedraw = false;
            g.setColor(0, 0, 0);
            // Wipes only the name line before redrawing it, so a deleted letter does not stay on
            // screen.
            g.setClip(35, 58, 60, 10);
            g.fillRect(35, 58, 60, 10);
            GraphicsUtil.drawLetters(g, image, 35, 58, 0, 41, curname);
            g.setColor(0, 0, 0);
            g.setClip(0, 0, 128, 128);
            // Erases the old cursor by drawing its outline in black, then draws the new one in
            // red.
            g.drawRect(32 + _preCol * 9, 69 + _preRow * 10, 9, 10);
            g.setColor(255, 0, 0);
            g.drawRect(32 + _curCol * 9, 69 + _curRow * 10, 9, 10);
        }
    }

    public void moveUp() {
        _needCursorRedraw = true;
        _preCol = _curCol;
        _preRow = _curRow;
        // Moving past the top or bottom row wraps to the other end in the same column.
        --_curRow;
        if (_curRow < 0) {
            _curRow = charArray.length - 1;
        }
    }

    public void moveDown() {
        _needCursorRedraw = true;
        _preCol = _curCol;
        _preRow = _curRow;
        ++_curRow;
        if (_curRow > charArray.length - 1) {
            _curRow = 0;
        }
    }

    public void moveLeft() {
        // Moves to the previous key in reading order, wrapping to the last key of the row above;
        // at the first key it does nothing and sets no flag.
        if (_curCol > 0 || _curRow > 0) {
            _needCursorRedraw = true;
            _preCol = _curCol;
            _preRow = _curRow;
            --_curCol;
            if (_curCol < 0) {
                _curCol = charArray[_preRow].length - 1;
                --_curRow;
            }
        }
    }

    public void moveRight() {
        // Mirror of moveLeft: steps to the next key, wrapping to the start of the next row, and
        // stops at the last key.
        if (_curCol < charArray[_curRow].length - 1 || _curRow < charArray.length - 1) {
            _needCursorRedraw = true;
            _preCol = _curCol;
            _preRow = _curRow;
            ++_curCol;
            if (_curCol > charArray[_preRow].length - 1) {
                _curCol = 0;
                ++_curRow;
            }
        }
    }

    public boolean selectKey() {
        _needCursorRedraw = true;
        // Keys are numbered column plus row times seven, so '-' at column 5, row 3 is 26 and
        // deletes, and '=' at column 6, row 3 is 27 and confirms.
        switch (_curCol + _curRow * charArray[_curRow].length) {
            case 26: //delete
                if (curname.length() > 0) {
                    curname = curname.substring(0, curname.length() - 1);
                }
                break;
            case 27: //ok
                // Pads the name with spaces to four characters, so "AB" is stored as "AB  ", then
                // asks for a full redraw and reports that entry is done.
                names[_highlightRow] = curname;
                while (names[_highlightRow].length() < 4) {
                    names[_highlightRow] += " ";
                }
                _needFullRedraw = true;
                return true;
            default:
                // A fifth letter replaces the fourth instead of lengthening the name.
                if (curname.length() < 4) {
                    curname += charArray[_curRow][_curCol];
                } else {
                    curname = curname.substring(0, 3) + charArray[_curRow][_curCol];
                }
                // Once the name is full the cursor jumps to the confirm key, keeping the old cell
                // in _preCol and _preRow for erasing.
                if (curname.length() == 4) {
                    _preCol = _curCol;
                    _preRow = _curRow;
                    _curCol = charArray[_preRow].length - 1;
                    _curRow = charArray.length - 1;
                }
                break;
        }
        return false;
    }

    public void clearEntry() {
        // Leaves the score in place under a blank name and drops the highlight.
        names[_highlightRow] = "    ";
        _needFullRedraw = true;
        _highlightRow = -1;
    }

    /**
     *
     * @param storeName the record store name
     */
    public void saveScores(String storeName) {
        // Record layout: the sound setting as an int, then per row four two-byte chars and an int
        // score, 4 + 5 × 12 = 64 bytes.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bo);
        /**write the sound flag*/
        try {
            dos.writeInt(GameScreen.soundSetting[0]);
        } catch (Exception e) {
            System.out.println("save error " + e.getMessage());
        }
        for (int i = 0; i < maxRows; ++i) {

            try {
                // charAt needs every name to be at least four characters long.
                for (int g = 0; g < 4; ++g) {
                    dos.writeChar(names[i].charAt(g));
                }
                dos.writeInt(scores[i]);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, true);
            try {
                // The table always lives in record 1: an empty store gets it added, otherwise
                // record 1 is overwritten.
                if (rs.getNumRecords() < 1) {
                    rs.addRecord(bo.toByteArray(), 0, bo.size());
                } else {
                    rs.setRecord(1, bo.toByteArray(), 0, bo.size());
                }
            } finally {
                // Closes the store even when adding or setting the record throws.
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     *
     * @param storeName the record store name
     */
    public void loadScores(String storeName) {
        byte[] data = null;
        // size stays -1 when the store has no record or opening fails, which skips parsing below.
        int size = -1, num = 0;
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, true);
            if (rs.getNumRecords() >= 1) {
                size = rs.getRecordSize(1);
                data = new byte[size];
                rs.getRecord(1, data, 0);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        if (size > 0) {
            ByteArrayInputStream bi = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bi);
            // Reads in the order saveScores writes: the sound int, then four chars and an int per
            // row.
            try {
                GameScreen.soundSetting[0] = dis.readInt();
            } catch (Exception e) {
                System.out.println("read error" + e.getMessage());
            }
            for (int i = 0; i < maxRows; ++i) {
                try {
                    // Each name is rebuilt from "" one char at a time; a failed read leaves a
                    // partial name and the row's old score.
                    names[i] = "";
                    for (int j = 0; j < 4; ++j) {
                        names[i] += dis.readChar();
                    }
                    scores[i] = dis.readInt();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
        // An empty top row, as on a first run with no record, gets a default name and a score of
        // 1000.
        if (scores[0] == 0) {
            names[0] = "ERDO";
            scores[0] = 1000;
        }
    }
}
