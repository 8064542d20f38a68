/*
 * Prints the fixed version string 1.6.5 to standard output.
 */
package air.com.duoku.sgzj.uc;

public class GetVersionCode {
	public static void main(String[] args) {
		System.out.println("1.6.5");
    }

}
