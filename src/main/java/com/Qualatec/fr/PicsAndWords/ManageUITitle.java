/*
 * Drives the title screen and its sub-panels on a GamePlay activity: the main menu, the
 * difficulty-mode chooser, the options panel and the credits panel. Each show or hide method
 * toggles view visibility. Some also re-bind button handlers through ButtonListener or
 * ButtonSetUp. Most record the open panel in GameManager's CurrentTitlemenu field (0 main, 1 mode,
 * 2 options, 3 credits). Level counts, unlock thresholds and the music, sound and vibration flags
 * all come from that GameManager reference. Layout checks and inflation are passed to Tools, and
 * option toggles are saved through SaveGame.
 */
package com.Qualatec.fr.PicsAndWords;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;

public class ManageUITitle {
	
	/**
	 * Holds the instance softly, so the garbage collector may clear it under memory pressure and
	 * get() then builds a fresh one. The instance keeps no state of its own beyond the Manager
	 * field, which is set again from GameManager.getInstance() on construction.
	 */
	private static SoftReference<ManageUITitle> ManageUI = new SoftReference<>(null);

    GameManager Manager = GameManager.getInstance();

    /**
     * Creates the instance lazily when the soft reference is empty or has been cleared, then
     * returns it.
     */
    static ManageUITitle get() {
        if (ManageUI.get() == null) {
            ManageUI = new SoftReference<>(new ManageUITitle());
        }
        return ManageUI.get();
    }

	//----------------------------------------------------------------------------------------------
	
	void UpdateTitle(GamePlay view) {
		// Builds the main menu only when it is not already on screen, so a repeated call neither
		// inflates it twice nor resets the button texts.
		if (!checkLayout(view, R.id.MenuMain)) {
			// Asks Tools to inflate layout number 8 with state true. closeMainMenu removes it with
			// the same number and state false.
			LayoutInflater(view, 8, true);
			Manager.CurrentTitlemenu = 0;

			ImageView imageview = view.findViewById(R.id.ftitleview);
			// The title image is resolved by name at run time as "titre" followed by CurrentLang,
			// so every language value needs a drawable with that exact name or DrawableRes fails.
			Drawable newimage = DrawableRes(view, "titre" + Manager.CurrentLang);
			imageview.setImageDrawable(newimage);

			Button play = view.findViewById(R.id.play);

			// A brand-new player, with the tutorial not done and zero levels finished, sees the
			// new-game label. Finishing either the tutorial or one level switches it to the
			// continue label.
			if (!Manager.TutoDone && Manager.totalLeveldone==0)
			{
				play.setText(view.getResources().getString(R.string.Nouveau));
			} else {
				play.setText(view.getResources().getString(R.string.Continuer));
			}

			// Handlers are bound after the labels are set. Binding is skipped when
			// ButtonListener.get() returns null.
			ButtonListener MapButton = ButtonListener.get();
			if (MapButton != null)
			{
				MapButton.BtnTitle(view);
			}
		}
	}

	/**
	 * Resolves a drawable by resource name through getIdentifier, using the "drawable/" prefix and
	 * this app's package. getIdentifier returns 0 for an unknown name, and getDrawable(0) then
	 * throws Resources.NotFoundException, so callers must pass names that exist.
	 */
	public Drawable DrawableRes(GamePlay view, String namedrawable) {
		String name_picture = "drawable/" + namedrawable;
		int resID = view.getResources()
				.getIdentifier(name_picture, null,
						view.getPackageName());
		return view.getResources().getDrawable(resID);
	}

	//----------------------------------------------------------------------------------------------

	void closeMainMenu(GamePlay view) {
		// Removes the main menu only when it is present, mirroring the guard in UpdateTitle.
		if (checkLayout(view, R.id.MenuMain)) {
			LayoutInflater(view, 8, false);
		}
	}

	//----------------------------------------------------------------------------------------------
	//------------------------------------------MODE------------------------------------------------
	//----------------------------------------------------------------------------------------------

	void GoToMode(GamePlay view) {
		// Does nothing unless the main menu layout is present, because the labels and mode rows it
		// fills live in that layout.
		if (checkLayout(view, R.id.MenuMain)) {
			LinearLayout menu = view.findViewById(R.id.menumenu0);
			LinearLayout triptic = view.findViewById(R.id.triptic);
			LinearLayout horizon = view.findViewById(R.id.horizonmenuc);

			TextView txt0 = view.findViewById(R.id.btneasy);
			// Each format string receives two strings: the current level and the maximum for that
			// mode. For example, actualeasy 12 and easyMax 100 pass "12" and "100".
			txt0.setText(String.format(view.getResources().getString(R.string.lvleasy), String.valueOf(Manager.actualeasy), String.valueOf(Manager.easyMax)));

			TextView txt1 = view.findViewById(R.id.btnmedium);
			txt1.setText(String.format(view.getResources().getString(R.string.lvlmedium), String.valueOf(Manager.actualmedium), String.valueOf(Manager.mediumMax)));

			TextView txt2 = view.findViewById(R.id.btnhard);
			txt2.setText(String.format(view.getResources().getString(R.string.lvlhard), String.valueOf(Manager.actualhard), String.valueOf(Manager.hardMax)));

			TextView txt3 = view.findViewById(R.id.btnspe);
			txt3.setText(String.format(view.getResources().getString(R.string.lvlspe), String.valueOf(Manager.actualspe), String.valueOf(Manager.speMax)));

			//-----verification progression-----
			if (Manager.actualeasy >= Manager.easyMax) {
				LinearLayout easy = view.findViewById(R.id.easy);
				easy.setBackground(
						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?

								view.getResources().getDrawable(
										R.drawable.fndopaverde
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopaverde)

				);
			}

			// Example: totalLeveldone 5 and unlockMedium 10 give the locked fndopanb background.
			// If actualmedium also reaches mediumMax, the next check turns it to fndopaverde.
			if (Manager.totalLeveldone < Manager.unlockMedium) {
				LinearLayout medium = view.findViewById(R.id.medium);
				medium.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?


								view.getResources().getDrawable(
										R.drawable.fndopanb
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopanb)
				);

			}

			if (Manager.actualmedium >= Manager.mediumMax) {
				LinearLayout medium = view.findViewById(R.id.medium);
				medium.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?


								view.getResources().getDrawable(
										R.drawable.fndopaverde
										, view.getApplicationContext()
												.getTheme())
								: view.getResources().getDrawable(R.drawable.fndopaverde)
				);
			}

			if (Manager.totalLeveldone < Manager.unlockHard) {
				LinearLayout hard = view.findViewById(R.id.hard);
				hard.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?


								view.getResources().getDrawable(
										R.drawable.fndopanb
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopanb)
				);
			}

			if (Manager.actualhard >= Manager.hardMax) {
				LinearLayout hard = view.findViewById(R.id.hard);
				hard.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?


								view.getResources().getDrawable(
										R.drawable.fndopaverde
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopaverde)
				);
			}

			if (Manager.totalLeveldone < Manager.unlockSpe) {
				LinearLayout spe = view.findViewById(R.id.spe);
				spe.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?


								view.getResources().getDrawable(
										R.drawable.fndopanb
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopanb)
				);

			}  else if (Manager.actualspe < Manager.speMax) {
				// Reached only when special is unlocked: an unfinished special mode gets fndopa0,
				// and the completed check below can still replace it.
				LinearLayout spe = view.findViewById(R.id.spe);
				spe.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?


								view.getResources().getDrawable(
										R.drawable.fndopa0
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopa0)
				);
			}

			if (Manager.actualspe >= Manager.speMax) {
				LinearLayout spe = view.findViewById(R.id.spe);
				spe.setBackground(

						//Ancien SDK
						android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?

								view.getResources().getDrawable(
										R.drawable.fndopaverde
										, view.getTheme())

								: view.getResources().getDrawable(R.drawable.fndopaverde)
				);
			}

			//-----------------------------------------------------

			menu.setVisibility(View.GONE);
			// Hides the main button column and the horizon row and shows the chooser. backFromMode
			// reverses exactly these three visibilities.
			triptic.setVisibility(View.VISIBLE);
			horizon.setVisibility(View.GONE);
			Manager.CurrentTitlemenu = 1;
		}
	}

	//----------------------------------------------------------------------------------------------
	
	void backFromMode(GamePlay view) {
		// Has no layout guard, so it expects the main menu layout to be inflated; otherwise
		// findViewById returns null and setVisibility throws.
		LinearLayout menu = view.findViewById(R.id.menumenu0);
		LinearLayout triptic = view.findViewById(R.id.triptic);

		LinearLayout horizon = view.findViewById(R.id.horizonmenuc);

		menu.setVisibility(View.VISIBLE);
		triptic.setVisibility(View.GONE);
		horizon.setVisibility(View.VISIBLE);
		Manager.CurrentTitlemenu = 0;
	}

	//----------------------------------------------------------------------------------------------
	//-----------------------------------------OPTION-------------------------------------------
	//----------------------------------------------------------------------------------------------
	
	void ShowOption(GamePlay view) {
		FrameLayout option = view.findViewById(R.id.optionMenu);
		// Refreshes the toggle icons from GameManager before the panel becomes visible, so the
		// icons match the current flags when it opens.
		MajOption(view);
		option.setVisibility(View.VISIBLE);
		
		ButtonListener OptionButton = ButtonListener.get();
		if (OptionButton != null) 
		{
			OptionButton.BtnOption(view);
		}

		// The main menu buttons get false while the options panel is open and true again in
		// closeOption. Either call is skipped when ButtonSetUp.get returns null.
		ButtonSetUp ButtonMenu = ButtonSetUp.get(view);
		if (ButtonMenu != null)
		{
			ButtonMenu.ManagerMainmenuButton(false);
		}
		

		Manager.CurrentTitlemenu = 2;
	}

	//----------------------------------------------------------------------------------------------
	
	void closeOption(GamePlay view) {
		// Closing does not save. Each toggle is already saved in OptionButtonUpdate.
		FrameLayout option = view.findViewById(R.id.optionMenu);

		option.setVisibility(View.GONE);
		ButtonSetUp ButtonMenu = ButtonSetUp.get(view);
		if (ButtonMenu != null)
		{
			ButtonMenu.ManagerMainmenuButton(true);
		}
		
		Manager.CurrentTitlemenu = 0;
		
	}

	//----------------------------------------------------------------------------------------------
	
	void ShowHideInfo(GamePlay view, boolean show) {
		// true shows the credits frame, passes false to the main menu buttons, binds the credits
		// handlers and sets CurrentTitlemenu to 3. false hides the frame, passes true and returns
		// to 0 without re-binding any handler.
		if (show) {
			FrameLayout credz = view.findViewById(R.id.framecreditz);
			credz.setVisibility(View.VISIBLE);
			ButtonSetUp ButtonMenu = ButtonSetUp.get(view);
			if (ButtonMenu != null)
			{
				ButtonMenu.ManagerMainmenuButton(false);
			}
			
			ButtonListener CreditButton = ButtonListener.get();
			if (CreditButton != null)
			{
				CreditButton.BtnCredZ(view);
			}
			Manager.CurrentTitlemenu = 3;
		} else {
			FrameLayout credz = view.findViewById(R.id.framecreditz);
			credz.setVisibility(View.GONE);

			ButtonSetUp ButtonMenu = ButtonSetUp.get(view);
			if (ButtonMenu != null)
			{
				ButtonMenu.ManagerMainmenuButton(true);
			}

			Manager.CurrentTitlemenu = 0;
		}
	}
	
	//----------------------------------------------------------------------------------------------
	//===================================MISE A JOUR OPTION =======================================

	public void MajOption(GamePlay currentActivity) {

		// The Vibrator service is used only to ask whether the device has one. Without one, the
		// vibration row is hidden.
		Vibrator v = (Vibrator) currentActivity
				.getSystemService(Context.VIBRATOR_SERVICE);

		ImageButton btn;
		// The three arrays are parallel: index 0 is music with tic00, 1 is sound with tic10, and 2
		// is vibration with tic20. Adding an option means extending all of them in the same order,
		// here and in OptionButtonUpdate.
		Boolean[] boo = new Boolean[]{Manager.Music, Manager.Sound,
				Manager.Vibration};

		int[] ic_btn = new int[]{R.id.tic00, R.id.tic10, R.id.tic20};

		int[] img = new int[]{R.drawable.optionoff,
				R.drawable.optionon};

		for (int i = 0; i < ic_btn.length; i++) {
			// Maps the flag to an index into img. For example, Sound true gives 1 and the optionon
			// icon, while false gives 0 and optionoff.
			int what = (boo[i] ? 1 : 0);
			btn = currentActivity.findViewById(ic_btn[i]);
			btn.setImageDrawable(currentActivity.getResources().getDrawable(
					img[what]));
		}

		if (!v.hasVibrator()) {
			currentActivity.findViewById(R.id.vibs).setVisibility(View.GONE);

		}
	}
	
	//----------------------------------------------------------------------------------------------
	void OptionButtonUpdate(GamePlay view, int id)
	{
		// Redraws one toggle from its GameManager flag, then saves. id must be 0, 1 or 2, in
		// MajOption's order; any other value throws ArrayIndexOutOfBoundsException. The flag is
		// read as it is now, so the caller must change it before calling.
		ImageButton btn ;

		int[] ic_btn = new int[]{R.id.tic00, R.id.tic10, R.id.tic20};

		Boolean[] boo = new Boolean[]{Manager.Music, Manager.Sound,
				Manager.Vibration};

		int[] img = new int[]{R.drawable.optionoff,
				R.drawable.optionon};

		btn = view.findViewById(ic_btn[id]);

		// Update Status

		if(boo[id]){
			btn.setImageDrawable(view.getResources().getDrawable(img[1]));
		}else {
			btn.setImageDrawable(view.getResources().getDrawable(img[0]));
		}
		// Saves right after each single toggle rather than when the options panel closes.
		SaveGame.get().SaveMe(view);

	}
	//----------------------------------------------------------------------------------------------
	//============================================================================================
	//----------------------------------------------------------------------------------------------

	//**********************************************************************************************
	//---------------------------------------Tools--------------------------------------------------
	//**********************************************************************************************

	boolean checkLayout(GamePlay view, int id) {
		// Passes the check straight to Tools. Unlike LayoutInflater below, it does not test
		// Tools.get() for null.
		return Tools.get().checkLayout(view,id);
	}

	void LayoutInflater(GamePlay view, int id, Boolean state) {
		
		// When Tools.get() returns null this does nothing, and the caller cannot tell that the
		// layout was left unchanged.
		Tools TL = Tools.get();
		if (TL != null)
		{
			TL.LayoutInflater(view, id, state);
		}
	}
}
