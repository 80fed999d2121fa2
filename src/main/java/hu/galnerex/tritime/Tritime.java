/*
 * Runs a Cordova web app locked to portrait, loads its configured start page, and adds a native
 * menu whose items either end the process or make the page show its settings view.
 */
package hu.galnerex.tritime;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

public class Tritime extends CordovaActivity 
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.init();
        super.loadUrl(Config.getStartUrl());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.example, menu);
		return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId()) 
        {
        case R.id.exit:
            // Ends the whole process at once with status 0, instead of finishing only this
            // activity.
            System.exit(0);
    		break;
        case R.id.options:
			// Runs script in the loaded page that pushes a Settings view onto its view stack with
			// no transition.
			appView.sendJavascript("javascript:viewstack.pushViewController(new ViewController.Settings(), new Moobile.ViewTransition.None);");
        	break;
        default:
        	// Items not handled here go to the default handling, while handled items fall out of
        	// the switch and return true.
        	return super.onOptionsItemSelected(item);
        }
		return true;
    }
}
