/*
 * Converts colours between packed RGB and an HSL form stored in the same packed int. Hue goes in
 * the red channel, scaled to 0..239; saturation and lightness go in the green and blue channels,
 * scaled to 0..240. RGBtoHSL and HSLtoRGB undo each other up to rounding, and increaseLum chains
 * them to change only lightness. Grayscale gets hue 255 as a marker, which HSLtoRGB checks to
 * rebuild the gray.
 */
package com.dorvilix.game;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Maps negative inputs down to -256 back into 0..255 by adding 256 and leaves other values
     * unchanged; here it turns the grayscale hue -1 into 255.
     */
    static private int unsigned256(int signed) {
        return (signed < 0) ? signed+256 : signed;
    }

    public static int RGBtoHSL(int RGB) {
        float R, G, B;
        float L, H, S;

        // load R, G, B with scaled values of input
        R = Color.red(RGB)/255.0f;
        G = Color.green(RGB)/255.0f;
        B = Color.blue(RGB)/255.0f;

        // calculate saturation (grayscale has no saturation)
        float minval = Math.min(R, G); minval = Math.min(minval, B);
        float maxval = Math.max(R, G); maxval = Math.max(maxval, B);
        L = (maxval + minval) / 2;
        if (minval == maxval) {  // simple case of grayscale
            H = -1.0f;  // H is really undefined
            S = 0.0f; // this is really undefined
        } else {  // now have a color
            float delta = maxval - minval;
            S = delta / ((L <= 0.5f) ? (maxval + minval) : (2.0f - (maxval + minval)));
            if (R == maxval)
                H = 60*(G - B)/delta;
            else if (G == maxval)
                H = 120+60*(B - R)/delta;
            else // B == maxval
                H = 240+60*(R - G)/delta;
            if (H < 0)
                H += 360;
        }

        // A hue of 180 degrees becomes round(180/360*239) = 120, so the red channel holds 0..239
        // and 255 stays free for grayscale.
        int H2 = unsigned256( (H == -1.0f) ? -1 : Math.round(H/360f*239f) );
        int S2 = unsigned256( Math.round(S*240f) );
        int L2 = unsigned256( Math.round(L*240f) );
        return Color.rgb(H2,S2,L2);
    }

    public static int HSLtoRGB( int HSL )
    {
        float hue = Color.red(HSL);
        float sat = Color.green(HSL);
        float lum = Color.blue(HSL);

        float L = lum/240;
        float S = sat/240;
        float q = (L <= 0.5) ? L*(1+S) : L+S-(L*S);
        float p = 2*L - q;

        float R,G,B;
        // Zero saturation is grayscale; hue 255 is the marker RGBtoHSL writes, and the gray level
        // is the lightness rescaled from 0..240 to 0..255.
        if (sat == 0) {
            if (hue == unsigned256(-1)) {
                R = G = B = lum/240*255;
            }
            else {
                R = G = B = 0.0f;
            }
        } else {
            float H = hue/240*360;
            // The byte cast wraps results above 127 to negatives, e.g. 255 becomes -1, and
            // unsigned256 turns them back into 128..255.
            R = unsigned256( (byte) (255*HSLtoRGBval(p,q,H+120)) );
            G = unsigned256( (byte) (255*HSLtoRGBval(p,q,H)) );
            B = unsigned256( (byte) (255*HSLtoRGBval(p,q,H-120)) );
        }

        return Color.rgb((int)R,(int)G,(int)B);
    }


    /**
     * Returns the channel level for hue h in degrees, wrapped once into 0..360. It rises from n1
     * to n2 over 0..60, holds n2 up to 180, falls back to n1 over 180..240 and stays at n1 after
     * that.
     */
    private static float HSLtoRGBval(float n1, float n2, float h) {
        if (h > 360) h = h - 360;
        else if (h < 0) h = h + 360;

        float ret = n2;
        if (h < 60) ret = n1+(n2-n1)*h/60;
        else if (h < 180) ret = n2;
        else if (h < 240) ret = n1+(n2-n1)*(240-h)/60;
        else ret = n1;

        return ret;
    }
    public static int increaseLum(int RGB, float f) {
        int HSL = RGBtoHSL(RGB);
        int h = Color.red(HSL);
        int s = Color.green(HSL);
        int l = Color.blue(HSL);
        // Lightness is scaled, then capped, e.g. 120 with f = 1.2 gives 144, while 220 gives 264
        // and is capped to 240.
        l = (int)(l * f);
        if (l > 240) l = 240;

        return HSLtoRGB(Color.rgb(h,s,l));
    }

}
