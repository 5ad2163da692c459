/*
 * Lists the company names from the companies string array, then one entry from R.string.other,
 * each shown as a row with its name. The list is built once in the constructor from the fragment's
 * resources, so the fragment has to be attached when the adapter is created.
 */
package com.ixtenia.limoanywhere.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies a reservation can be referred by, from R.array.companies, with R.string.other as
 * the last entry.
 */
public class CompanyListAdapter extends BaseAdapter {

	Fragment fragment;
	List<Company> companies = new ArrayList<Company>();

	public CompanyListAdapter(Fragment fragment) {
		this.fragment = fragment;
		for (String name : fragment.getResources().getStringArray(R.array.companies)) {
			companies.add(new Company(name));
		}
		// Added after the array, so the other entry is always the last position, getCount() minus
		// one.
		companies.add(new Company(fragment.getString(R.string.other)));
	}

	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation goes through the fragment's activity, so getView needs the fragment to
			// still be attached.
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_company, parent, false);
		}
		((TextView) convertView.findViewById(R.id.company_name)).setText(companies.get(position).getName());
		return convertView;
	}

	/**
	 * Wraps only a display name, which getView shows through getName.
	 */
	public static class Company {

		private String name;

		public Company(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
