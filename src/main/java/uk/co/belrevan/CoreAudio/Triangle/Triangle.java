package uk.co.belrevan.CoreAudio.Triangle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Draws a triangle and does audio synthesis based on that triangle.
 *
 * ------------------------------------------------------------------------- */
public class Triangle {

	/** Triangle coordinates */
	private int x1,y1,x2,y2,x3,y3;
	private float length1, length2, length3; //Lengths of the three bars
	//Acoustics:
	private float pos1,pos2,pos3,vel1,vel2,vel3,springc1,springc2,springc3;
	//Bounding box:
	private int bbXMin,bbXMax,bbYMin,bbYMax,bbYLine,bbXLine;

    //Needs calibrating by experiment. Differs for different maths.
    private static final float lengthFactor = 40.0f;
    private static float couplingc = 0.02f;
    private static final float dampingc = 0.9999f;

	public static final Color[] rainbow = new Color[50];
    public static final Color[] rainbowDark= new Color[50];
    private BasicStroke triangleStroke;
    private BasicStroke triangleStrokeThick;

    private Graphics2D g;

	// -------------------------------------------------------------------------

	/**
	 * Constructor - employs three corners.
	 */
	public Triangle(int x1, int y1, int x2, int y2, int x3, int y3) {
	    for (int i=0; i<rainbow.length; i++) {
	        // Fills 50 pastel hues, from 1.1 at i=0 down to 0.12 at i=49. HSBtoRGB uses only the
	        // fractional part of the hue, so 1.1 acts as 0.1. The dark table shares the same hues
	        // at brightness 0.6. Both static tables are refilled on every construction.
	        rainbow[i] = new Color(Color.HSBtoRGB(((float)rainbow.length-i)/rainbow.length + 0.1f, 0.35f,   0.9f));
            rainbowDark[i] = new Color(Color.HSBtoRGB(((float)rainbow.length-i)/rainbow.length + 0.1f, 0.35f,   0.6f));
        }
        triangleStroke = new BasicStroke(25.0f);
        triangleStrokeThick = new BasicStroke(27.0f);

		// Make point 1 the top one (smallest y).
		if (y2 < y1) {
			//swap them:
			int t;
			t=y2; y2=y1; y1=t;
			t=x2; x2=x1; x1=t;
		}
		if (y3 < y1) {
			//swap them:
			int t; t=y3; y3=y1; y1=t;
			t=x3; x3=x1; x1=t;
		}

		this.x1=x1; this.y1=y1; this.x2=x2; this.y2=y2; this.x3=x3; this.y3=y3;

		//Magic maths!
		//bar lengths, kept at least 2.0:
		length1 = Math.max(2.0f,distance(x1,y1,x2,y2));
		length2 = Math.max(2.0f,distance(x2,y2,x3,y3));
		length3 = Math.max(2.0f,distance(x3,y3,x1,y1));
		//Constrain spring constants to <= 2.0
		springc1 = Math.min(2.0f, lengthFactor/length1);
		springc2 = Math.min(2.0f, lengthFactor/length2);
		springc3 = Math.min(2.0f, lengthFactor/length3);
		pos1=pos2=pos3=vel1=vel2=vel3=0;

		//Bounding box:
		bbXMin = Math.min(x1, Math.min(x2, x3));
		bbXMax = Math.max(x1, Math.max(x2, x3));
		bbYMin = Math.min(y1, Math.min(y2, y3));
		bbYMax = Math.max(y1, Math.max(y2, y3));
		bbXLine = x1;
		// Clicks at or below the higher of the two lower corners excite bar 2. Clicks above it are
		// split by the top corner's x.
		bbYLine = Math.min(y2, y3);
        //Stroke width
        float w = Math.min(25.0f,  Math.min(bbXMax - bbXMin, bbYMax - bbYMin) / 5);
        triangleStroke = new BasicStroke(w);
        triangleStrokeThick = new BasicStroke(w*1.1f);
        // Padding is added after the width is set. It only enlarges the clickable area.
        bbXMin-=5;
        bbXMax+=5;
        bbYMin-=5;
        bbYMax+=5;

	}

	public float getSignal() {
		// Each call advances the three coupled bars by one step. Each velocity takes a spring
		// pull back to rest plus neighbour coupling. Bar 2 feels both of the other bars; bars 1
		// and 3 feel only bar 2.
		vel1 = vel1 - springc1 * (pos1) + couplingc * pos2;
		vel2 = vel2 - springc2 * (pos2) + couplingc * (pos1 + pos3);
		vel3 = vel3 - springc3 * (pos3) + couplingc * pos2;
        vel1 *= dampingc;
        vel2 *= dampingc;
        vel3 *= dampingc;

		// Positions are clamped to [-1,1], so the returned sum stays within [-3,3].
		pos1 =  Math.max(-1.0f, Math.min(1.0f, pos1 + vel1));
		pos2 =  Math.max(-1.0f, Math.min(1.0f, pos2 + vel2));
		pos3 =  Math.max(-1.0f, Math.min(1.0f, pos3 + vel3));

		return pos1 + pos2 + pos3;
	}

	public boolean strike(int clickX, int clickY) {
		// Outside the padded box, no state changes and the method returns false.
		if (clickY <= bbYMax && clickY >= bbYMin && clickX <= bbXMax && clickX >= bbXMin) {
			//within bounding box - possible hit.
			//Which bar was it closest to, roughly?
			if (clickY >= bbYLine) { //near the bottom bar
                // A strike adds a 0.7 kick. Repeated kicks add up, but getSignal clamps the
                // result.
                pos2 += 0.7f;
			} else {
				if (clickX < bbXLine) {
					//left side
                    pos1 += 0.7f;
				} else {
					//right side
                    pos3 += 0.7f;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	// -------------------------------------------------------------------------
	// QUERY METHODS

	public String toString() {
		return "Triangle "+
		"["+x1+","+y1+"] "+
		"["+x2+","+y2+"] "+
		"["+x3+","+y3+"]";
	}

    public void paint(Graphics graphics) {
        g = (Graphics2D)graphics;

        // Each bar is drawn twice: a darker, 10% wider stroke first, then the lighter stroke on
        // top, which leaves a dark edge.
        g.setStroke(triangleStrokeThick);

        g.setPaint(getDarkRainbowColour(pos1));
        g.drawLine(x1, y1, x2, y2);
        g.setStroke(triangleStroke);
        g.setPaint(getRainbowColour(pos1));
        g.drawLine(x1, y1, x2, y2);

        g.setStroke(triangleStrokeThick);

        g.setPaint(getDarkRainbowColour(pos2));
        g.drawLine(x2, y2, x3, y3);
        g.setStroke(triangleStroke);
        g.setPaint(getRainbowColour(pos2));
        g.drawLine(x2, y2, x3, y3);

        g.setStroke(triangleStrokeThick);

        g.setPaint(getDarkRainbowColour(pos3));
        g.drawLine(x3, y3, x1, y1);
        g.setStroke(triangleStroke);
        g.setPaint(getRainbowColour(pos3));
        g.drawLine(x3, y3, x1, y1);

    }

    public static float distance(int x1, int y1, int x2, int y2) {
		float a = x1-x2;
		float b = y1-y2;
		return (float)Math.sqrt(a*a + b*b);
	}

    //INPUTS FLOAT IN RANGE -1 to 1 - any values outside this are SATURATED
    public static Color getRainbowColour(float d) {
        if (d==0) return rainbow[24];
        if (d<=-1) return rainbow[0];
        if (d>=1) return rainbow[49];
        // Maps (-1,1) onto 0..49. For example, d=0.5 gives floor(37.5)=37.
        return rainbow[(int)Math.floor(25 * (d+1))];
    }
    public static Color getDarkRainbowColour(float d) {
        if (d==0) return rainbowDark[24];
        if (d<=-1) return rainbowDark[0];
        if (d>=1) return rainbowDark[49];
        return rainbowDark[(int)Math.floor(25 * (d+1))];
    }


	public static void main(String[] args) {
		System.out.println("\"Triangle\" is not the main class. Run \"TheElectronicTriangle\" instead!");
	}

	public void echo(String message) {
		System.out.println(message);
	}
}
