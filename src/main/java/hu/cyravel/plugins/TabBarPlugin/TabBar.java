/*
 * Builds a row of tab buttons from parallel title and parameter arrays and places it above the
 * activity's existing content view. Each tab is a CustomButton that holds either a text Button or
 * an image taken from the drawable resource named by its parameter. A click reaches
 * TabBar.onClick, which moves the highlight and has the new tab call the JavaScript function
 * callbackName in the web view with its parameter. The selection, styling and size methods share
 * selectedButton, selectionColor and the parallel buttons and localParams lists, and each walks
 * buttons by index.
 */
package hu.cyravel.plugins.TabBarPlugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.apache.cordova.CordovaWebView;

@SuppressLint("ViewConstructor") public class TabBar extends LinearLayout implements View.OnClickListener{

	public CustomButton selectedButton;
	public int barCount;
	public Context ctx;
	public CordovaWebView webView;
	public String callbackName;
	public ArrayList<CustomButton> buttons;
	public ArrayList<String> localParams;
	public ViewGroup frame;
	public int selectionColor;
	/**
	 * showed is -1 until the constructor ends, 1 once the insertion has been posted, and 0 after
	 * hideTabBar; hideTabBar only changes the view tree when it is 1.
	 */
	public int showed = -1;
	public HorizontalScrollView scrollView;
	public LinearLayout container;
	
	/**
	 * A konstruktor argumentumaiból létrehozza a TabBar-t.
	 * @param context a konstruktorban állítja be, ebben tárolja az Activity contextjét
	 * @param view  a cordovaWebView elemre mutat
	 * @param titles feliratok
	 * @param callbackName a JavaScript callback
	 */
	public TabBar(Context context, CordovaWebView view, String[] titles, String[] params, String callbackName, int[] backgroundColor, int[] selectionColor, int[] textColor, String buttonSize, String buttonTextSize, boolean isFullScreen)
	{
		super(context);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
		this.ctx = context;
		this.webView = view;
		this.callbackName = callbackName;
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false); 
		container = new LinearLayout(context);
		container.setOrientation(HORIZONTAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// In full-screen mode the container sits directly in the bar with a weight sum equal to
		// the tab count, so tabs of weight 1 split the width evenly (4 tabs get a quarter each);
		// otherwise the container scrolls sideways.
		if (isFullScreen) {
			container.setWeightSum(params.length);
			this.addView(container);
		}
		else {
			this.addView(scrollView);				
			scrollView.addView(container);
		}
		// selectionColor arrives as {r, g, b}, and Color.rgb packs it into an opaque int, for
		// example {255, 0, 128}.
		this.selectionColor = Color.rgb(selectionColor[0], selectionColor[1], selectionColor[2]);
		
		this.buttons = new ArrayList<CustomButton>();
		this.localParams = new ArrayList<String>();
		CustomButton temp;
		// params sets the tab count; when titles is given it is read at the same index, so it
		// needs at least params.length entries.
		for (int i = 0; i < params.length; i++)
		{				
			if (titles != null) {
				Log.d("Titles", titles[i]);
				temp = new CustomButton(context, view, titles[i], params[i], backgroundColor, selectionColor, textColor);
			}
			else {
				Log.d("Titles", "null");
				temp = new CustomButton(context, view, null, params[i], backgroundColor, selectionColor, textColor);
			}
			temp.setOnClickListener(this);
			buttons.add(temp);
			// localParams keeps each tab's parameter at its button's index, which setSelectedTab
			// relies on to map a name to a button.
			this.localParams.add(params[i]);
			container.addView(temp);
		}
		// The first tab starts highlighted without running its callback, because only setSelected
		// makes the JavaScript call.
		if (buttons.size() > 0)
		{
			selectedButton = buttons.get(0);
			buttons.get(0).setBackgroundColor(this.selectionColor);
		}		

		
		if (titles != null) {
			// buttonSize is "height,selectionSize" and buttonTextSize is "size,bold", for example
			// "40,5" and "14,true"; both are parsed only for text tabs because those helpers use
			// each tab's text Button, which image tabs lack.
			String[] temp1 = buttonSize.split(",");
			mySetButtonSize(Integer.valueOf(temp1[0]), Integer.valueOf(temp1[1]), isFullScreen);
			temp1 = buttonTextSize.split(",");
			mySetTextSize(Integer.valueOf(temp1[0]), (temp1[1].equalsIgnoreCase("true")));
		}
			
		else {
			// Image tabs skip mySetButtonSize, so in full-screen mode their weight of 1 is set
			// here instead.
			if (isFullScreen) {
				for (CustomButton tempBtn: buttons) {
					tempBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				}
			}
		}
		// Wrap the existing content view in a vertical layout with the tab bar on top
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// The frame's first child is detached and re-added below the bar inside a new
				// vertical layout, so the page stays under the tabs; removeAllViews must come
				// first because a view cannot join a second parent.
				frame = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
				LinearLayout container = new LinearLayout(context);
				container.setOrientation(LinearLayout.VERTICAL);
		        container.setLayoutParams(new LinearLayout.LayoutParams(
                          LinearLayout.LayoutParams.MATCH_PARENT,
                          LinearLayout.LayoutParams.MATCH_PARENT, 0));
				container.addView(TabBar.this);
				View tempView = frame.getChildAt(0);
				frame.removeAllViews();
				container.addView(tempView);
				
				frame.addView(container);
			}
		});
		this.showed = 1;
	}
	
	public void hideTabBar()
	{
		if (this.showed == 1) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				public void run() {
			
					frame = (ViewGroup) ((Activity) ctx).findViewById(android.R.id.content);
					// Relies on the layout built by the constructor: the frame's first child is
					// the vertical wrapper, and that wrapper's first child is this bar.
					ViewGroup container = (ViewGroup) frame.getChildAt(0);
					container.removeViewAt(0);
				}
			});
		}
		this.showed = 0;
	}
	
	/**
	 * Highlights the tab whose parameter equals tabName without running its callback; if nothing
	 * matches the selection stays as it is, and if several match, the last one wins.
	 */
	public void setSelectedTab(String tabName)
	{
		for (int i = 0; i < this.localParams.size(); i++)
		{
			if (this.localParams.get(i).equals(tabName))
			{
				if (selectedButton != null)
					selectedButton.setUnSelected();
				selectedButton = buttons.get(i);
				buttons.get(i).setBackgroundColor(selectionColor);
			}
		}
	}
	/**
	 * Clicks come from the CustomButton wrappers because the inner Button and ImageButton are not
	 * clickable; setSelected also runs the callback, even when the tab was already selected.
	 */
	public void onClick(View v) 
	{
		CustomButton tempButton;
		for (int i = 0; i < this.buttons.size(); i++)
		{
			tempButton = buttons.get(i);
			if (v.equals(tempButton))
			{
				if (selectedButton != null)
					selectedButton.setUnSelected();
				selectedButton = tempButton;
				tempButton.setSelected();
				break;
			}
		}
	}
	
	public void refreshSize()
	{
		Log.d("TabBar", "TabBar size refreshed!");
		// Full-screen tabs share the width by weight and keep it.
		if (container.getWeightSum() > 0)
			return;
		// Each tab goes back to a fifth of the current display width, for example after a
		// rotation.
		for (int i = 0; i < this.buttons.size(); i++)
		{
			this.buttons.get(i).refreshSize();
		}
	}
	
	public void mySetBackgroundColor(int backgroundColor)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			CustomButton tempButton = buttons.get(i);			
			tempButton.setBackgroundColor(backgroundColor);
		}
	}
	
	public void mySetTextColor(int textColor)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			CustomButton tempButton = buttons.get(i);
			// Image tabs have no text button.
			if (tempButton.button != null)
				tempButton.button.setTextColor(textColor);
		}
	}
	
	/**
	 * Both the stored color and each button's copy change, so later selections use the new color;
	 * the tab that is highlighted now keeps the old color until it is selected again.
	 */
	public void mySetSelectionColor(int selectionColor)
	{
		this.selectionColor = selectionColor;
		for (int i = 0; i < this.buttons.size(); i++)
		{
			CustomButton tempButton = buttons.get(i);
			tempButton.selectionColor = selectionColor;
		}
	}
	
	/**
	 * Only for text tabs, because button is null on image tabs.
	 */
	public void mySetTextSize(float size, Boolean isBold)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			CustomButton btn = buttons.get(i);
			btn.button.setTextSize(size);
		}
		myIsBoldText(isBold);
	}
	
	public void myIsBoldText(Boolean isBoldText)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			CustomButton btn = buttons.get(i);
			if (isBoldText)
				btn.button.setTypeface(null, Typeface.BOLD);
			else
				btn.button.setTypeface(null, Typeface.NORMAL);
		}
	}
	
	/**
	 * height sets each text Button's height, and selectionSize serves as both top padding and
	 * bottom margin; the margin leaves a strip of the wrapper's background showing, which is the
	 * selection color on the selected tab.
	 */
	public void mySetButtonSize(int height, int selectionSize, boolean isFullScreen)
	{
		for (int i = 0; i < this.buttons.size(); i++)
		{
			CustomButton btn = buttons.get(i);
			btn.button.setPadding(0, selectionSize , 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			params.setMargins(0, 0, 0, selectionSize);
			if (isFullScreen) {
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1);
				btn.setLayoutParams(params1);
			}				
			btn.button.setLayoutParams(params);
		}
	}
	
	/**
	 * A tab whose own background acts as the highlight; its content keeps the normal background
	 * with a 5-pixel bottom margin, so a selected tab shows a strip of selectionColor under it.
	 */
	private class CustomButton extends LinearLayout
	{
		private int bgColor;
		private int selectionColor;
		private Context mContext;
		private Button button;
		private ImageButton imageButton;
		private String commandParam;
		private CordovaWebView webView;
		public CustomButton(Context context, CordovaWebView view, String text, String commandParam, int[] backgroundColor, int[] selectionColor, int[] textColor)
		{
			super(context);
			mContext = context;
			this.commandParam = commandParam;
			this.bgColor = Color.rgb(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
			this.selectionColor = Color.rgb(selectionColor[0], selectionColor[1], selectionColor[2]);
			webView = view;
			this.setBackgroundColor(bgColor);
			
			// Sets a starting width of a fifth of the screen; in full-screen mode the constructor
			// later replaces these layout params with weighted ones.
			refreshSize();
			
			if (text != null) {
				button = new Button(context);
				button.setBackgroundColor(bgColor);
				button.setClickable(false);
				button.setText(text);
			
				
				button.setTextSize(12);
				button.setHorizontallyScrolling(true);
				button.setTypeface(null, Typeface.BOLD);
				button.setTextColor(Color.rgb(textColor[0], textColor[1], textColor[2]));
				button.setPadding(0, 5, 0, 0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 5);
				button.setLayoutParams(params);
				addView(button);
			}
			else {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 5);
				LinearLayout buttonLayout = new LinearLayout(context);
				buttonLayout.setPadding(0, 15, 0, 15);
				buttonLayout.setLayoutParams(layoutParams);
				buttonLayout.setBackgroundColor(bgColor);
				buttonLayout.setGravity(Gravity.CENTER);
				addView(buttonLayout);
				imageButton = new ImageButton(context);
				imageButton.setBackgroundColor(bgColor);
				imageButton.setPadding(0, 5, 0, 0);
				imageButton.setClickable(false);
				// The image is the drawable resource named after the command parameter
				String imagePath = "drawable/" + commandParam;
				Log.d("ImagePath", imagePath);
				Log.d("PackageName", context.getPackageName());
				// getIdentifier resolves "drawable/<param>" in the app package; when there is no
				// such drawable it returns 0, getDrawable then throws, and the exception leaves
				// the constructor.
				int imageResource = getResources().getIdentifier(imagePath, null, context.getPackageName());
				Drawable image = getResources().getDrawable(imageResource);
				imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageButton.setBackgroundDrawable(image);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageButton.setLayoutParams(params);
				buttonLayout.addView(imageButton);
			}
		}
		
		public void refreshSize() {
			WindowManager w = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			d.getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			Log.d("refreshSize", "widthPixels" + widthPixels);
			// A display 1080 pixels wide gives each tab 216 pixels, so more than five tabs are
			// wider than the screen; outside full-screen mode the scroll view lets the user reach
			// them.
			this.setLayoutParams(new LinearLayout.LayoutParams(widthPixels / 5, LayoutParams.WRAP_CONTENT));
		}
		public void setSelected()
		{
			this.setBackgroundColor(selectionColor);
			this.run(this.commandParam);
		}
		
		public void setUnSelected()
		{
			this.setBackgroundColor(bgColor);
		}
		
		public void run(String commandParam)
		{
			// With callbackName onTab and parameter home this loads javascript:onTab('home').
			webView.loadUrl("javascript:" + callbackName + "('" + commandParam + "')");
		}
	}
}
