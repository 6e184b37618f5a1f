/*
 * Declares an empty package-private class with no members.
 */
package caldania.com.apaymbusiness.Activity;

class TAG{
}
