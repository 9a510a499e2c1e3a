/*
 * Inflates frag_busi_youhui and exposes its single list view through a public field. The
 * constructor must inflate before find() looks the list up by id.
 */
package com.obribex.UUClient.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obribex.UUClient.R;

public class Busi_YouhuiView {
	
	public Context context;
	public View view;
	public ListView youhuiListview;
	
	public Busi_YouhuiView(Context context){
		this.view = LayoutInflater.from(context).inflate(R.layout.frag_busi_youhui, null);
		this.context = context;
		find();
	}
	
	private void find() {
		youhuiListview = (ListView) view.findViewById(R.id.youhuiListView);
	}

}
