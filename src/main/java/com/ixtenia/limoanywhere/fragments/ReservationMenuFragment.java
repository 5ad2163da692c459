package com.ixtenia.limoanywhere.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.customviews.ExpandableListView;

/**
 * This class is used to show a left menu with all the different steps that will
 * need to be taken to complete the reservation.

 */
public class ReservationMenuFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The inflater is kept so the adapter can inflate rows later; it is only set once onCreateView
     * has run.
     */
    private LayoutInflater layoutInflater;
    private MenuItemsAdapter adapter;
    private ViewGroup viewGroup;
    /**
     * Must be set through setMenuController before onCreateView, because the adapter copies this
     * reference when it is built.
     */
    private ReservationActivity.MenuController menuController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;

        // Inflate the main layout of the fragment
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_menu, null);

        ExpandableListView menuListView = (ExpandableListView) viewGroup.findViewById(R.id.menu_list);
        // The adapter keeps its own copy of the controller, so a later call to setMenuController
        // does not reach an adapter that already exists.
        adapter = new MenuItemsAdapter(menuController);
        menuListView.setOnItemClickListener(this);
        menuListView.setAdapter(adapter);

        return viewGroup;
    }


    /**
     * Refreshes the fragment so that the data is up to date.
     */
    public void invalidateAdapter(){
        // Only works after onCreateView has created the adapter; before that the adapter is null.
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets the menu controller for this parent activity. It is used to display the correct menu
     * items.
     *
     * @param menuController the controller for the menu actions
     */
    public void setMenuController(ReservationActivity.MenuController menuController){
        // This only affects adapters created after this call.
        this.menuController = menuController;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are looked up by position from the controller's list, not by row id.
        MenuItem menuItem = (MenuItem)((Adapter)parent.getAdapter()).getItem(position);

        // DONE steps can be reopened, the ACTIVE step is reopened only if another fragment is
        // showing, and NEXT steps cannot be opened from the menu; every case closes the menu.
        switch (menuItem.getState()){
            case DONE:
                ((ReservationActivity)getActivity()).showFragment(menuItem.getFragmentClass());
                ((ReservationActivity)getActivity()).toggle();
                break;
            case ACTIVE:
                // This compares exact classes, so a subclass of the item's fragment class counts
                // as a different fragment.
                if (((ReservationActivity)getActivity()).getCurrentFragment().getClass().equals(menuItem.getFragmentClass())){
                    ((ReservationActivity)getActivity()).toggle();
                } else {
                    ((ReservationActivity)getActivity()).showFragment(menuItem.getFragmentClass());
                    ((ReservationActivity)getActivity()).toggle();
                }
                break;
            case NEXT:
                ((ReservationActivity)getActivity()).toggle();
                break;
        }
    }

    /**
     * Class that represents a menu item in the menu list
     */
    public static class MenuItem {
        /**
         * New items start as NEXT until the controller changes their state.
         */
        MenuItemState state = MenuItemState.NEXT;
        String title;
        Class<?> fragmentClass;

        public MenuItem(String title, Class<?> fragmentClass){
            this.title = title;
            this.fragmentClass = fragmentClass;
        }

        public MenuItemState getState() {
            return state;
        }

        public void setState(MenuItemState state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Class<?> getFragmentClass() {
            return fragmentClass;
        }
    }

    /**
     * Denotes the different possible states of the items in the menu list
     */
    public enum MenuItemState {
        DONE,
        ACTIVE,
        NEXT
    }

    /**
     * Adapter for the menu list that shows each item according to its state.
     */
    private class MenuItemsAdapter extends BaseAdapter {

        ReservationActivity.MenuController menuController;

        public MenuItemsAdapter(ReservationActivity.MenuController menuController){
            this.menuController = menuController;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MenuItem menuItem = (MenuItem)getItem(position);

            View view = layoutInflater.inflate(R.layout.list_item_menu, null);

            TextView title = (TextView)view.findViewById(R.id.title);
            ImageView checkmark = (ImageView)view.findViewById(R.id.checkmark);

            // Show the color of the text depending on the state
            switch (menuItem.getState()) {
                // DONE and ACTIVE share the active text color; only DONE shows the checkmark.
                case DONE:
                    title.setTextColor(getResources().getColor(R.color.menu_item_active_text_color));
                    checkmark.setVisibility(View.VISIBLE);
                    break;
                case ACTIVE:
                    title.setTextColor(getResources().getColor(R.color.menu_item_active_text_color));
                    checkmark.setVisibility(View.GONE);
                    break;
                case NEXT:
                    title.setTextColor(getResources().getColor(R.color.menu_item_inactive_text_color));
                    checkmark.setVisibility(View.GONE);
                    break;
            }

            title.setText(menuItem.getTitle());

            return view;
        }

        @Override
        public int getCount() {
            // Count and items are read from the controller on every call, so changes show up after
            // notifyDataSetChanged.
            return menuController.getMenuItems().size();
        }

        @Override
        public Object getItem(int position) {
            return menuController.getMenuItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }
    }

}
