/*
 * Declares the single closeDrawer callback that BaseActivity implements.
 */
package es.elvelio.enescards;

public interface DrawerController {
	public void closeDrawer();
}
