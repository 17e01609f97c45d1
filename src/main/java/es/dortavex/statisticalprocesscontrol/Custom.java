/*
 * Holds a pair of strings, the title and description of one menu row, with getters and setters;
 * CustomAdapter shows them in two TextViews.
 */
package es.dortavex.statisticalprocesscontrol;

public class Custom {
	 
    private String customFirst;
    private String customSecond;

    public Custom(String first,String second)
    {
        this.customFirst = first;
        this.customSecond = second;
    }
    
    public String getcustomFirst() {
        return customFirst;
    }
    public void setcustomFirst(String customFirst) {
        this.customFirst = customFirst;
    }
    public String getcustomSecond() {
        return customSecond;
    }
    public void setcustomSecond(String customSecond) {
        this.customSecond= customSecond;
    }
   
}
