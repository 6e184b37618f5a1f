/*
 * Country record whose getters derive display values. getName trims the name, getCallNumber
 * formats the first calling code and getFlag builds an image address from alpha2Code.
 */
package caldania.com.apaymbusiness.Model;

import java.util.Arrays;

public class Country {
    String alpha3Code;
    String name;
    String alpha2Code;
    String[] callingCodes;
    String callNumber;
    String flag;

    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        // Keeps only the text before the first comma and writes it back, so "X, Y" becomes "X" and
        // repeated calls return the same value.
        return name = name.split(",")[0];
    }

    public String getAlpha3Code() {
        return alpha3Code;
    }

    public void setAlpha3Code(String alpha3Code) {
        this.alpha3Code = alpha3Code;
    }


    public String getAlpha2Code() {
        return alpha2Code;
    }

    public void setAlpha2Code(String alpha2Code) {
        this.alpha2Code = alpha2Code;
    }

    public String[] getCallingCodes() {
        return callingCodes;
    }

    public void setCallingCodes(String[] callingCodes) {
        this.callingCodes = callingCodes;
    }

    public String getCallNumber() {
        // For codes {"1", "242"}, Arrays.toString gives "[1, 242]", the replaces give "+1, 242 "
        // and the split keeps "+1". A single code {"33"} gives "+33 " with a trailing space.
        return callNumber = Arrays.toString(getCallingCodes()).replace('[','+').
                replace(']',' ').split(",")[0];
    }

    public String getFlag() {
        // The result depends only on alpha2Code in lower case; this getter does not read the flag
        // field set by setFlag.
        return "https://raw.githubusercontent.com/hjnilsson/country-flags/master/png100px/" + alpha2Code.toLowerCase() + ".png";
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
