/*
 * Shows ServiceInfo entries in a spinner, each row with its service name and an operator icon.
 * buildView, used for both the closed view and the drop-down entries, looks for the icon first as
 * a drawable resource named iconPrefix plus the operator id. Failing that, it looks for a .jpg of
 * that name in the app folder under a storage root chosen at construction. If neither exists, it
 * shows the "image not available" drawable and asks BasePage to fetch the logo. Picasso loads
 * whichever image is found into the row's ImageView.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.data.AppConfig;
import com.norvalia.model.ServiceInfo;
import com.belletia.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class OperatorSpinnerAdapter extends ArrayAdapter<ServiceInfo> {

    ArrayList<ServiceInfo> items = null;
    private Activity activity;

    int layoutId;
    private File storageDir;
    private BasePage basePage;
    /**
     * Joined directly to the operator id: a prefix "op_" and id 12 give the drawable name op_12
     * and the file name op_12.jpg.
     */
    private String iconPrefix;


    public OperatorSpinnerAdapter(Activity activity, int textViewResourceId,
                            ArrayList<ServiceInfo> objects, String iconPrefix) {

        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.items  = objects;
        this.layoutId = textViewResourceId;
        basePage = new BasePage();
        this.iconPrefix = iconPrefix;

        // The storage root is picked once, as external storage when BasePage reports it mounted
        // and the data directory otherwise; a later mount change is not seen by this adapter.
        if (basePage.isStorageMounted())
            storageDir = Environment.getExternalStorageDirectory();
        else
            storageDir = Environment.getDataDirectory();

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return buildView(position, convertView, parent);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    /**
     * Returns the item from the same list passed to super, so it agrees with the adapter's count.
     */
    @Override
    public ServiceInfo getItem(int position) {
        return items.get(position);
    }

    public View buildView(int position, View convertView, ViewGroup parent) {

        // Inflates a new view on each call; convertView is not reused.
        View spinnerView = activity.getLayoutInflater().inflate(layoutId,parent,false);

        SpinnerViewHolder holder = new SpinnerViewHolder();

        holder.icon = (ImageView)spinnerView.findViewById(R.id.spinnerimageIcon);
        holder.operatorName = (TextView)spinnerView.findViewById(R.id.spinnerOperator);
        final ServiceInfo _info = items.get(position);
        holder.operatorName.setText(_info.getServiceName());
        File statePic = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + iconPrefix + _info.getOperatorId() + ".jpg");
        String imageName = iconPrefix + _info.getOperatorId();
        // getIdentifier returns 0 when no drawable has that name, which sends the lookup to the
        // file on storage.
        int mdrawableId = activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName());
        if(mdrawableId != 0){
            Picasso.with(activity).load(mdrawableId).placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(holder.icon);
        }else{
            if (!statePic.exists()) {
                try {
                    Picasso.with(activity).load(R.drawable.imagenotavailable).fit().placeholder(R.drawable.imagenotavailable).error(
                            R.drawable.imagenotavailable).into(holder.icon);
                	// The row returns at once showing the placeholder, so a fetched logo appears
                	// only when this row is built again and the file check is repeated.
                	basePage.fetchLogo(activity, _info.getServiceId(), iconPrefix + _info.getOperatorId(), "959");
                	return spinnerView;
                }
                catch (Exception e) {
                    // If Picasso or fetchLogo throws, the trace is printed and the row is returned
                    // with only its name set for sure.
                    e.printStackTrace();
                }
            } else {
                Picasso.with(activity).load(statePic).placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(holder.icon);
            }

        }
        return spinnerView;
    }

    static class SpinnerViewHolder {
        TextView operatorName;
        ImageView icon;
    }


}
