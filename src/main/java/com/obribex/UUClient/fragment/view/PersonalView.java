/*
 * Builds the personal-center screen. The constructor inflates frag_presonal, and find() caches the
 * login and registration buttons, the round user avatar, the username and six entry rows (coupon,
 * attention, my store, about, share, advise). loginLayout and infoLayout are both exposed, but
 * this class sets the visibility of neither, so the caller chooses which one shows.
 */
package com.obribex.UUClient.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obribex.UUClient.R;
import com.obribex.UUClient.widget.CircleImageView;

public class PersonalView {

	public Context context;
	public View view;
	public Button loginBtn,regBtn;
	public CircleImageView userLogoView;
	public ImageView designView;
	public TextView usernameView;
	public LinearLayout loginLayout,infoLayout;
	public LinearLayout couponLayout,attentionLayout,myStoreLayout,
		aboutLayout,shareLayout,adviseLayout;
	
	public PersonalView(Context context){
		this.view = LayoutInflater.from(context).inflate(R.layout.frag_presonal, null);
		this.context =context; 
		find();
	}

	private void find() {
		// The header's left-button id is reused as a settings button. Its image is swapped to
		// setting_button and it is forced visible, whatever the layout's default.
		designView = (ImageView) view.findViewById(R.id.topLeftbtn);
		designView.setImageResource(R.drawable.setting_button);
		designView.setVisibility(View.VISIBLE);

		loginLayout = (LinearLayout) view.findViewById(R.id.loginLayout);
		infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
		loginBtn = (Button) view.findViewById(R.id.loginBtn);
		regBtn = (Button) view.findViewById(R.id.registBtn);
		userLogoView = (CircleImageView) view.findViewById(R.id.userLogo);
		usernameView = (TextView) view.findViewById(R.id.username);

		couponLayout = (LinearLayout) view.findViewById(R.id.couponLayout);
		attentionLayout = (LinearLayout) view.findViewById(R.id.attentionLayout);
		myStoreLayout = (LinearLayout) view.findViewById(R.id.myStoreLayout);
		aboutLayout = (LinearLayout) view.findViewById(R.id.aboutLayout);
		shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
		adviseLayout = (LinearLayout) view.findViewById(R.id.adviseLayout);
	}
	
}
