/*
 * Shows the top-up requests held in TopupRequestListTask.requestList in an expandable list,
 * through an adapter kept in a static field. Other code can redraw the list through
 * refreshAdapter. onRequestComplete reads the status left in UserSession: code "0" shows the
 * message and, on OK, calls removeSelectedGroup, and any other code shows an error. Back returns
 * to HomePage.
 */
package com.belletia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.norvalia.BasePage;
import com.norvalia.model.UserSession;
import com.norvalia.listener.RequestCallback;
import com.norvalia.task.TopupRequestListTask;
import com.belletia.adapter.TopupRequestAdapter;

public class TopupRequestList extends BaseActivity implements RequestCallback{

    /**
     * Static so refreshAdapter can reach it without an activity instance. Each onCreate replaces
     * it.
     */
    private static TopupRequestAdapter adapter;
    public static void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.topuprequestlist);
        setupToolbar();
        showError(getResources().getString(R.string.topuprequestlist));//dynamically replace title
        ImageView img_back_ledg = (ImageView) findViewById(R.id.back);
        img_back_ledg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ExpandableListView expandableList = (ExpandableListView) findViewById(R.id.exp_list);

        // The adapter wraps the task's shared requestList, so a change to that list shows up after
        // notifyDataSetChanged.
        adapter = new TopupRequestAdapter(this, TopupRequestListTask.requestList);

        expandableList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static adapter holds this screen; it is let go unless a newer screen has replaced it.
        if (((ExpandableListView) findViewById(R.id.exp_list)).getExpandableListAdapter() == adapter) adapter = null;
    }

    @Override
    public void onRequestComplete() {
        // Status code "0" means success. Its message is shown with an OK button, and any other
        // code is shown as an error alert.
        if (UserSession.getStatusCode().equals("0")) {
            AlertDialog.Builder objAlert = new AlertDialog.Builder(TopupRequestList.this);
            objAlert.setTitle(R.string.app_name);
            objAlert.setMessage(UserSession.getStatusMessage());
            objAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // removeSelectedGroup is called on a new adapter built with the
                        // no-argument constructor, not on the static adapter.
                        TopupRequestAdapter objRemove = new TopupRequestAdapter();
                        objRemove.removeSelectedGroup();

                }
            });

            objAlert.show();
        } else {
            BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
        }

    }

    @Override
    public void onBackPressed() {

        // Finishes this screen and opens HomePage with FLAG_ACTIVITY_CLEAR_TOP and the "backpage"
        // extra set to "home", using slide animations.
        finish();
        Intent intent = new Intent(TopupRequestList.this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backpage", "home");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }
}
