/*
 * Placement options with a lenient parser that turns text such as "top-left" into TOP_LEFT.
 */
package com.ralsavia.reader.config;

public enum Gravity 
{
	CENTER,
	BOTTOM,
	TOP,
	LEFT,
	RIGHT,
	TOP_LEFT,
	TOP_RIGHT,
	BOTTOM_RIGHT,
	BOTTOM_LEFT;
	
	public static Gravity parse( String text )
    {
        Gravity result = CENTER;
        try 
        {
            // Null text, or a name that matches no constant, throws here and leaves the CENTER
            // default.
            result = Gravity.valueOf( text.replace( "-", "_" ).toUpperCase() );
        } catch ( Exception e ) 
        {
        }
        return result;
    }
}
