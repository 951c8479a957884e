/*
 * Abstract Swing panel that turns mouse gestures into a Triangle and leaves audio output to
 * subclasses. A press resets the point buffer and seeds the min/max box, and each drag appends a
 * point and widens that box. A release after a drag with more than two points picks three corners
 * and builds a new Triangle. A click strikes the drawn triangle and stores it in
 * theSoundingTriangle, the protected field open to subclasses. Painting clears the area and
 * redraws the intro text only when needToRepaintBackground is set, then draws the triangle on top.
 */
package uk.co.belrevan.CoreAudio.Triangle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.swing.JPanel;

/*
 * Any JPanel subclass that represents the front-end of the program, i.e.
 * the triangle-drawing window and control graphics - all executed in the
 * mouse thread.
 *
 */
public abstract class TriangleComponent extends JPanel {

    Triangle theTriangle; //The drawn triangle
    /**
     * Only mouseClicked sets this, so it stays null until the first click after a triangle has
     * been drawn.
     */
    protected Triangle theSoundingTriangle; //The triangle last struck

    /**
     * Any drag sets this. mouseReleased builds a triangle only while it is true, so a press and
     * release with no movement never replaces the current triangle.
     */
    boolean drawing=false;
    Mutable2DArray drawnPoints; //Used in drawing
    int minX, maxX, minY, maxY; //Used in drawing

    private Font introFont = new Font(null, Font.PLAIN, 14);

    private Graphics2D g;

    /**
     * setUpAudioOutput runs here, before any listener is attached, so subclasses get their audio
     * path ready before the user can draw or strike.
     */
    public TriangleComponent() {
        super(true); //double-buffered

        drawnPoints = new Mutable2DArray();

	    //Set up audio output here.
        setUpAudioOutput(); //sets up audio output path and gets it ready


        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { //Start a new triangle outline
                drawnPoints.clear();
                // Seeding the box with the press point lets later drags only widen it.
                minX = maxX = e.getX();
                minY = maxY = e.getY();
                drawnPoints.add(minX, minY);
            }
            //Finish off the triangle-drawing
            public void mouseReleased(MouseEvent e) {
                // More than two points means the press point plus at least two dragged points.
                if (drawing && drawnPoints.length() > 2) {
                    drawing = false;
                    //set up the new triangle.
                    int x1 = drawnPoints.x[0]; int y1 = minY;
                    // 10000 is the starting "far" distance. A corner whose nearest point is 10000
                    // or more away keeps the -1 coordinates.
                    int leftMarker = 10000, rightMarker = 10000, x2=-1, y2=-1, x3=-1, y3=-1;
                    for (int i=0; i<drawnPoints.length(); i++) {
                        // Corners 2 and 3 are the drawn points nearest, by Manhattan distance, to
                        // the bottom-left and bottom-right of the box. The strict < keeps the
                        // earliest point on a tie. With minX=10 and maxY=90, the point (12,88)
                        // scores 2+2=4 for the left corner.
                        int left = nonPythagDist(drawnPoints.x[i], drawnPoints.y[i], minX, maxY);
                        int right = nonPythagDist(drawnPoints.x[i], drawnPoints.y[i], maxX, maxY);
                        if (left < leftMarker) {
                            x2 = drawnPoints.x[i]; y2 = drawnPoints.y[i];
                            leftMarker = left;
                        }
                        if (right < rightMarker) {
                            x3 = drawnPoints.x[i]; y3 = drawnPoints.y[i];
                            rightMarker = right;
                        }
                    }
                    //set up a Triangle:
                    theTriangle = new Triangle(x1,y1,x2,y2,x3,y3);

                    // The stroke is discarded, and the background flag makes the next paint wipe
                    // the old triangle before the new one is drawn.
                    drawnPoints.clear();
                    needToRepaintBackground = true;
                    repaint();

                    //Draw the triangle:
                    needToRepaintBackground = true;
                    repaint();
                }
            }
            // A click also fires a press, which clears drawnPoints. The strike result is ignored,
            // so theSoundingTriangle is replaced even when the click misses the triangle's
            // bounding box.
            public void mouseClicked(MouseEvent e) {
                drawing = false;
                if (theTriangle != null) {
                    theSoundingTriangle = theTriangle;
                    theSoundingTriangle.strike(e.getX(), e.getY());
                }
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                drawing = true;
                int x = e.getX();
                int y = e.getY();
                drawnPoints.add(x, y);
                // else-if is enough here, because one x cannot be both below minX and above maxX.
                if (x < minX) {
                    minX = x;
                } else if (x > maxX) {
                    maxX = x;
                }
                if (y < minY) {
                    minY = y;
                } else if (y > maxY) {
                    maxY = y;
                }
            }

        });

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                makeSureToRepaintEverything();
                repaint();
            }
            public void componentShown(ComponentEvent e) {
                   makeSureToRepaintEverything();
                repaint();
            }
        });

    }

    protected abstract void setUpAudioOutput();

    private static final Color darkOrange = new Color(Color.HSBtoRGB(0.1f, 0.9f, 0.9f));
    private static final Color white = new Color(1.0f, 1.0f, 1.0f);
    private static final Color blue = new Color(0, 0, 0.5f);
    private static final Color gray = new Color(0.5f, 0.5f, 0.5f);
    boolean needToRepaintBackground = true;

    private boolean justPaintedIntro = false;

    /**
     * When the flag is false, nothing clears the area first, so the triangle is drawn over
     * whatever the graphics already holds.
     */
    public void paint(Graphics graphics) {
        g = (Graphics2D) graphics;

          if (needToRepaintBackground) {
              g.setPaint(white);
              g.fillRect(0,0,this.getWidth(),this.getHeight());

              g.setFont(introFont);
            g.setPaint(blue);
            g.drawString("The Electronic Triangle", 40, 40);
            g.setPaint(gray);
            g.drawString("by Alex Morgan", 40, 55);
            g.drawString("based on a dream by Jamie Reed", 40, 70);
            g.setPaint(darkOrange);
            g.drawString("Draw a triangle with your mouse.", 40, 100);
            g.drawString("Then hit it!", 40, 115);
              needToRepaintBackground = false;
          }

          if (theTriangle != null) {
              theTriangle.paint(graphics);
          }

    }

    //Sometimes the pixel buffers get erased - makeSure... ensures that everything gets redrawn.
    public void makeSureToRepaintEverything() {
        needToRepaintBackground = true;
        justPaintedIntro = false;
    }

    public abstract void startAudioOutput();
    public abstract void stopAudioOutput();

    /**
     * Parallel growable arrays of x and y. Entries are meaningful only below length(), and clear
     * swaps in fresh arrays of initSize.
     */
    public class Mutable2DArray {
        public int[] x, y;
        public int initSize = 32;
        private int pointer;
        public Mutable2DArray() {
            clear();
        }
        public void clear() {
            pointer = 0;
            x = new int[initSize];
            y = new int[initSize];
        }
        public int length() {
            return pointer;
        }
        public void add(int xIn, int yIn) {
            // The capacity doubles, 32 to 64 to 128, and every existing entry is copied before the
            // new one is written.
            if (pointer >= x.length) { //We need to expand the array
                int[] newX = new int[x.length * 2];
                int[] newY = new int[y.length * 2];
                for (int i=0; i<x.length; i++) {
                    newX[i] = x[i];
                    newY[i] = y[i];
                }
                x=newX;
                y=newY;
            }
            x[pointer] = xIn;
            y[pointer] = yIn;
            pointer++;
        }
    }

    /**
     * Manhattan distance. For example, (12,88) to (10,90) gives 2+2=4.
     */
    public int nonPythagDist(int x1, int y1, int x2, int y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }

    /**
     * Prints audio stuff to stdout to illustrate its use
     */
    public static void plumbSoundSystem() {
        echo("------------------------------------------------------------");
        echo("PLUMBING THE SOUND SYSTEM...");
        echo(
                "Desired audio format: " + TriangleComponentGeneric.genericAudioFormat);
        echo("");
        Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo();
        for (int iInfo = 0; iInfo < mixerInfos.length; iInfo++) {
            Mixer mixer = AudioSystem.getMixer(mixerInfos[iInfo]);
            echo("MIXER " + iInfo + ":");
            echo(" " + mixer);
            Line.Info[] lineInfos = mixer.getSourceLineInfo();
            for (int iLine = 0; iLine < lineInfos.length; iLine++) {
                echo("    Line " + iLine + ":");
                echo("     " + lineInfos[iLine]);
                echo("        The desired AudioFormat "
                                + (lineInfos[iLine] instanceof DataLine.Info
                                        && ((DataLine.Info)lineInfos[iLine])
                                        .isFormatSupported(
                                                TriangleComponentGeneric.genericAudioFormat)
                                        ? "IS"
                                        : "is NOT")
                                + " supported.");
            }
        }
        echo("------------------------------------------------------------");
    }

    public static void echo(String message) {
        System.out.println(message);
    }

}
