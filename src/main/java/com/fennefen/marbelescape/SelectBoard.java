package com.fennefen.marbelescape;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fgl.enhance.Enhance;
import com.fgl.enhance.injection.tools.Inject;
import com.fgl.enhance.injection.tools.InjectionMethod;
import com.fgl.enhance.injection.tools.InjectionUtils;
import com.fgl.enhance.injection.tools.InsertionLocation;

/**
 * Screen for choosing one of eight boards. The chosen index is stored under "board" and each
 * board's completion under "game<i>_finished", both in the shared preferences file also used by
 * SelectMarble.
 */
public class SelectBoard extends Activity implements View.OnClickListener {
	//Declaring variables
	int boardCount=8;
	/**
	 * Sized from boardCount at field initialisation, so changing boardCount also needs matching
	 * ids in onCreate and in the layout.
	 */
	ImageView[] boardViews = new ImageView[boardCount];
	int selectedBoardDefault = 0;



	/*Protected Methods */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enhance is told about creation right after super, matching the order used by the
		// lifecycle overrides below.
		Enhance.onActivityCreate(this, savedInstanceState);
		setContentView(R.layout.select_board); //Sets content view to the select board screen

		boardViews[0] = (ImageView) findViewById(R.id.idImgBoard0);
		boardViews[1] = (ImageView) findViewById(R.id.idImgBoard1);
		boardViews[2] = (ImageView) findViewById(R.id.idImgBoard2);
		boardViews[3]= (ImageView) findViewById(R.id.idImgBoard3);
		boardViews[4] = (ImageView) findViewById(R.id.idImgBoard4);
		boardViews[5] = (ImageView) findViewById(R.id.idImgBoard5);
		boardViews[6] = (ImageView) findViewById(R.id.idImgBoard6);
		boardViews[7] = (ImageView) findViewById(R.id.idImgBoard7);

		// Every slot must be filled first; a missing view id would leave a null here and fail on
		// setOnClickListener.
		for(int boardIndex = 0; boardIndex<boardCount; boardIndex++){
			boardViews[boardIndex].setOnClickListener(this); //Setting a listener to respond to clicks on board image
		}

		//Initialising the preferences for getting the user's board saving information
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		// A stored value outside 0..7 would throw when used as an index below, because it is never
		// range-checked.
		int board = prefs.getInt("board", selectedBoardDefault); //Index of the currently selected board

		//Testing to see if the boards are completed and updating them  accordingly
		for(int i = 0; i<boardCount; i++){
			// Finished boards show a tick first, so the selection frame set afterwards replaces
			// the tick on the current board.
			if(prefs.getBoolean("game"+i+"_finished", false))
				boardViews[i].setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));

		}

		//Sets current board as having a border based on whether or not the board is complete
		if(prefs.getBoolean("game"+board+"_finished", false))
			boardViews[board].setImageResource(R.drawable.ic_select_frame_finished);
		else
			boardViews[board].setImageResource(R.drawable.ic_select_frame);


	}

	/*Public Methods */
	@Override
	public void onClick(View v) {
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		// This editor holds no changes; selectBoard commits its own editor, so this commit writes
		// nothing.
		Editor editor = prefs.edit();

		//For loop to check clicked on board
		for(int i =0; i<boardCount; i++){
			// Compares by identity; a click on a view not in the array selects nothing.
			if(v == boardViews[i])
				selectBoard(i); //Calling method to select the board
		}

		editor.commit();
	}

	public void finish(View view){
		finish();
	}

	/*Private Methods */
	private void selectBoard(int boardIndex){
		SharedPreferences prefs = this.getSharedPreferences("com.fennefen.marbelescape", Context.MODE_PRIVATE); //Gets the user's preferences
		Editor editor = prefs.edit();

		//Removes border from previously selected board
		int oldBoard = prefs.getInt("board", selectedBoardDefault);
		// The old board falls back to the tick or the empty pebble, the same images onCreate uses
		// for unselected boards.
		if(prefs.getBoolean("game"+oldBoard+"_finished", false)) //Checking if previous board is finished
			boardViews[oldBoard].setImageResource(R.drawable.ic_tick);
		else
			boardViews[oldBoard].setImageResource(R.drawable.ic_empty_pebble);

		// Only staged here; reads from prefs before commit still return the old index.
		editor.putInt("board", boardIndex); //Setting board in preferences list

		//Add border to current board
		if(prefs.getBoolean("game"+boardIndex+"_finished", false)) //checking if new board is finished
			boardViews[boardIndex].setImageResource(R.drawable.ic_select_frame_finished);
		else
			boardViews[boardIndex].setImageResource(R.drawable.ic_select_frame);
		// Forces a redraw of the newly framed image.
		boardViews[boardIndex].invalidate();

		editor.commit();
	}



	@Override
	@Inject(insertion=InsertionLocation.AFTER_SUPER, method=InjectionMethod.INSERT_OR_APPEND)
	protected void onStart(){
		super.onStart();
		// The START_INJECTION and END_INJECTION markers bracket the Enhance call that each
		// annotation places after super or at the start of the method.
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
		// Broadcasts with the "com.fgl.INVOKE" action go to Enhance and are never sent through the
		// system.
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
		// The activity is only started normally when Enhance does not take the intent.
		if(!Enhance.interceptIntent(this, intent)){
			InjectionUtils.END_INJECTION();
			super.startActivity(intent);
		}
	}
}
