package com.fennefen.marbelescape;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fgl.enhance.Enhance;
import com.fgl.enhance.injection.tools.Inject;
import com.fgl.enhance.injection.tools.InjectionMethod;
import com.fgl.enhance.injection.tools.InjectionUtils;
import com.fgl.enhance.injection.tools.InsertionLocation;

/**
 * Screen for choosing two marble colours: "pebble" (default 0) and "selected_pebble" (default 3).
 * A click keeps the two choices from being the same index.
 */
public class SelectMarble extends Activity implements View.OnClickListener {
	//Defining variables
	int marbleCount=5; //Number of marble colours
	/**
	 * Index into pebbleViews, whose order is blue, green, magenta, red, turquoise.
	 */
	int pebbleDefault = 0; //The default pebble colour (blue)
	int selectedPebbleDefault = 3; //The default pebble colour for the selected square (red)
	/**
	 * Both arrays share the same colour order, so index i means the same colour in each row.
	 */
	ImageView[] pebbleViews = new ImageView[marbleCount]; //ImageView for the pebbles
	ImageView[] selectedPebbleViews = new ImageView[marbleCount]; //ImageView for the selected pebbles


	/*Protected Methods */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Enhance.onActivityCreate(this, savedInstanceState);
		setContentView(R.layout.select_marble_color); //Sets the content view to be the select pebble color

		//Instantiating the array of the pebble views
		pebbleViews[0] = (ImageView) findViewById(R.id.idImgMarbleBlue);
		// Array order must match the colour order that the stored indexes refer to.
		pebbleViews[1] = (ImageView) findViewById(R.id.idImgMarbleGreen);
		pebbleViews[2] = (ImageView) findViewById(R.id.idImgMarbleMagenta);
		pebbleViews[3] = (ImageView) findViewById(R.id.idImgMarbleRed);
		pebbleViews[4] = (ImageView) findViewById(R.id.idImgMarbleTurquoise);

		//Instantiating the array of selctedPebbleViews
		selectedPebbleViews[0] = (ImageView) findViewById(R.id.idImgSelectedMarbleBlue);
		selectedPebbleViews[1] = (ImageView) findViewById(R.id.idImgSelectedMarbleGreen);
		selectedPebbleViews[2] = (ImageView) findViewById(R.id.idImgSelectedMarbleMagenta);
		selectedPebbleViews[3] = (ImageView) findViewById(R.id.idImgSelectedMarbleRed);
		selectedPebbleViews[4] = (ImageView) findViewById(R.id.idImgSelectedMarbleTurquoise);

		//Adding listeners to the pebble views
		pebbleViews[0].setOnClickListener(this);
		pebbleViews[1].setOnClickListener(this);
		pebbleViews[2].setOnClickListener(this);
		pebbleViews[3].setOnClickListener(this);
		pebbleViews[4].setOnClickListener(this);

		//Adding listeners to the selected pebble views
		selectedPebbleViews[0].setOnClickListener(this);
		selectedPebbleViews[1].setOnClickListener(this);
		selectedPebbleViews[2].setOnClickListener(this);
		selectedPebbleViews[3].setOnClickListener(this);
		selectedPebbleViews[4].setOnClickListener(this);

		//Getting the preferences
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		// A stored index outside 0..4 would throw here, because it is never range-checked.
		int index = prefs.getInt("pebble", pebbleDefault); //Getting index from the preference list
		// Logs under tag "INDEX" for debugging only.
		Log.d("INDEX", ""+index);
		// Only the stored choice gets the frame; the others keep their layout images.
		pebbleViews[index].setImageResource(R.drawable.ic_marble_select_frame); //Selecting the image in the respective index

		int indexSelected = prefs.getInt("selected_pebble", selectedPebbleDefault); //Getting index from the preference list
		selectedPebbleViews[indexSelected].setImageResource(R.drawable.ic_marble_select_frame); //Selecting the image in the respective index
	}

	/*Public Methods */

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		Editor editor = prefs.edit();

		//Testing to see which button was clicked
		for(int i =0; i<marbleCount; i++){
			//When the pebble is clicked, the associated board selected gets updated
			if(v==pebbleViews[i]){
				// selectPebble commits before the check below, so the read that follows sees the
				// new value.
				selectPebble(i); //Selecting the pebble

				//Checking if the current pebble is selected and automatically moving to the next index
				int currentIndex = prefs.getInt("selected_pebble", selectedPebbleDefault);
				// When the new pebble matches the selected pebble, the selected pebble is moved
				// two colours on so the two never match; for example 4 becomes (4+2)%5 = 1.
				if(i==currentIndex){
					selectSelectedPebble((i+2)%marbleCount); //Incrementing the i+2 index (for the selected pebble)
				}

				// Returns straight away, so the commit at the end of the method only runs when
				// neither row was clicked.
				return;
			}
		}


		//Testing to see which button was clicked on the selected pebble views
		for(int i =0; i<marbleCount; i++){
			//When the selected pebble is clicked, the associated board selected gets updated
			if(v==selectedPebbleViews[i]){
				// Mirror of the branch above, with the pebble row being moved on instead.
				selectSelectedPebble(i); //Selecting the selected pebble

				//Checking if the current pebble is selected and automatically moving to the next index
				int currentIndex = prefs.getInt("pebble", pebbleDefault);
				if(i==currentIndex){
					// Adding marbleCount before the modulo has no effect for i in 0..4; for example 3 gives
					// (3+7)%5 = 0.
					selectPebble((i+marbleCount+2)%marbleCount); //Incrementing the i+2 index (for the pebble)
				}

				return;
			}
		}


		// Nothing was staged on this editor, so this commit writes nothing.
		editor.commit();
	}

	public void finish(View view){
		finish();
	}

	/*Private Methods */

	private void selectPebble(int index){
		Log.d("index", ""+index);
		//Setting the preferences
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		Editor editor = prefs.edit();

		//Getting variable
		int currentIndex = prefs.getInt("pebble", pebbleDefault); //Gets the current pebble that's selected

		// Clears the old frame before the new one is set, so picking the same index again leaves
		// it framed.
		pebbleViews[currentIndex].setImageResource(R.drawable.ic_empty_pebble);  //Sets the current pebble selected as a blank pebble

		// Not visible to prefs reads until the commit at the end.
		editor.putInt("pebble", index); 
		pebbleViews[index].setImageResource(R.drawable.ic_marble_select_frame);
		pebbleViews[index].invalidate();

		editor.commit();
	}


	/**
	 * Same steps as selectPebble, applied to the "selected_pebble" key and row.
	 */
	private void selectSelectedPebble(int index){
		//Setting the preferences
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		Editor editor = prefs.edit();

		//Getting variable
		int currentIndex = prefs.getInt("selected_pebble", selectedPebbleDefault); //Gets the current pebble that's selected
		Log.d("currentIndex", ""+currentIndex);

		// A stored index outside 0..4 throws here.
		selectedPebbleViews[currentIndex].setImageResource(R.drawable.ic_empty_pebble);  //Sets the current pebble selected as a blank pebble

		editor.putInt("selected_pebble", index); 
		selectedPebbleViews[index].setImageResource(R.drawable.ic_marble_select_frame);
		selectedPebbleViews[index].invalidate();

		editor.commit();
	}



	@Override
	@Inject(insertion=InsertionLocation.AFTER_SUPER, method=InjectionMethod.INSERT_OR_APPEND)
	protected void onStart(){
		super.onStart();
		InjectionUtils.START_INJECTION();
		Enhance.onActivityStart(this);
		InjectionUtils.END_INJECTION();
	}

	@Override
	@Inject(insertion=InsertionLocation.AFTER_SUPER, method=InjectionMethod.INSERT_OR_APPEND)
	protected void onStop(){
		super.onStop();
		InjectionUtils.START_INJECTION();
		Enhance.onActivityStop(this);
		InjectionUtils.END_INJECTION();
	}

	@Override
	@Inject(insertion=InsertionLocation.START_OF_METHOD, method=InjectionMethod.INSERT_OR_APPEND)
	protected void onPause(){
		InjectionUtils.START_INJECTION();
		Enhance.onActivityPause(this);
		InjectionUtils.END_INJECTION();
		super.onPause();
	}

	@Override
	@Inject(insertion=InsertionLocation.AFTER_SUPER, method=InjectionMethod.INSERT_OR_APPEND)
	protected void onResume(){
		super.onResume();
		InjectionUtils.START_INJECTION();
		Enhance.onActivityResume(this);
		InjectionUtils.END_INJECTION();
	}

	@Override
	@Inject(insertion=InsertionLocation.START_OF_METHOD, method=InjectionMethod.INSERT_OR_APPEND)
	protected void onDestroy(){
		InjectionUtils.START_INJECTION();
		Enhance.onActivityDestroy(this);
		InjectionUtils.END_INJECTION();
		super.onDestroy();
	}

	@Override
	@Inject(insertion=InsertionLocation.START_OF_METHOD, method=InjectionMethod.INSERT_OR_APPEND)
	public void onBackPressed(){
		InjectionUtils.START_INJECTION();		
		Enhance.onActivityBackPressed(this);
		InjectionUtils.END_INJECTION();
		super.onBackPressed();
	}

	@Override
	@Inject(insertion=InsertionLocation.START_OF_METHOD, method=InjectionMethod.INSERT_OR_APPEND)
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		InjectionUtils.START_INJECTION();		
		Enhance.onActivityResult(this, requestCode, resultCode, data);
		InjectionUtils.END_INJECTION();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@Inject(insertion=InsertionLocation.START_OF_METHOD, method=InjectionMethod.INSERT_OR_APPEND)
	public void sendBroadcast(Intent intent){
		InjectionUtils.START_INJECTION();		
		// A null action would throw on equals; "com.fgl.INVOKE" broadcasts are handed to Enhance
		// instead of the system.
		if(intent.getAction().equals("com.fgl.INVOKE")){
			Enhance.emulateBroadcastReceive(this, intent);
		}
		else{
			InjectionUtils.END_INJECTION();
			super.sendBroadcast(intent);
		}
	}

	@Override
	@Inject(insertion=InsertionLocation.START_OF_METHOD, method=InjectionMethod.INSERT_OR_APPEND)
	public void startActivity(Intent intent){
		InjectionUtils.START_INJECTION();		
		// Falls through to the normal start only when Enhance declines the intent.
		if(!Enhance.interceptIntent(this, intent)){
			InjectionUtils.END_INJECTION();
			super.startActivity(intent);
		}
	}
}
