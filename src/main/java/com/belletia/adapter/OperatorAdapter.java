/*
 * Binds rows of service names, each showing the name and an icon, and opens OperatorGrid when a
 * row is tapped. Icons are chosen in a fixed order. First comes a bundled drawable for a name that
 * matches one of the first eight entries. Next is a cached JPEG named after the service in the app
 * folder on storage, and last the not-available drawable. The storage root is chosen once in the
 * constructor. The icon file, selected name and icon id are fields overwritten on every bind, so
 * they describe only the row bound last.
 */
package com.belletia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.data.AppConfig;
import com.belletia.OperatorGrid;
import com.belletia.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {
    ArrayList<String> names = null;
    Context context;
    int layoutId;
    File iconFile;

    private BasePage basePage;
    private File storageDir;

    String selectedName;
    int iconResId;

    public OperatorAdapter(Context context, int layoutId, ArrayList<String> names) {
        this.layoutId = layoutId;
        this.context = context;
        this.names = names;

        basePage = new BasePage();
        // External storage is used when BasePage reports it mounted, otherwise the data directory.
        // This root stays fixed for the adapter's life.
        storageDir = basePage.isStorageMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    class OperatorViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        TextView itemText;
        ImageView itemImage;


        OperatorViewHolder(View itemView) {
            super(itemView);

            rootLayout =  (LinearLayout) itemView.findViewById(R.id.rootLayout);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            itemImage = (ImageView) itemView.findViewById(R.id.item_image);
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(final OperatorViewHolder operatorViewHolder, int position) {
        final String name = names.get(position);
        operatorViewHolder.itemText.setText(name);

        // Example: for the name "Water" the file is <storage root>/<folder>/Water.jpg, with the
        // folder taken from AppConfig.
        iconFile = new File(storageDir.getAbsoluteFile() + "/" + AppConfig.getFolderName() + "/" + name + ".jpg");

        selectedName = name;
        // The id is reset on each bind because it is a field; otherwise a name outside the first
        // eight would keep the previous row's icon. A name matches at its own index or at an
        // earlier equal entry. So a list shorter than eight never reads past its end, and a name
        // at position 9 matching none of indexes 0 to 7 ends with 0.
        iconResId = 0;

        // the first eight service names have bundled icons
        if (name.equals(names.get(0))) {
            // getIdentifier looks the drawable up by name and returns 0 when none exists, which
            // sends the row to the file or placeholder branch.
            iconResId = context.getResources().getIdentifier("electricity", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(1))) {
            iconResId = context.getResources().getIdentifier("gas", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(2))) {
            iconResId = context.getResources().getIdentifier("emi", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(3))) {
            iconResId = context.getResources().getIdentifier("ic_wireless_internet", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(4))) {
            iconResId = context.getResources().getIdentifier("insurance", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(5))) {
            iconResId = context.getResources().getIdentifier("water", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(6))) {
            iconResId = context.getResources().getIdentifier("landline", "drawable", context.getPackageName());
        } else if (selectedName.equals(names.get(7))) {
            iconResId = context.getResources().getIdentifier("ic_prepaid", "drawable", context.getPackageName());
        }

        // Every branch loads through Picasso at 80 by 80 pixels with centre crop, showing the
        // not-available drawable while loading and on error.
        if (iconResId != 0) {
            RequestCreator creator = Picasso.with(context).load(iconResId);
            creator.resize(80, 80);
            creator.centerCrop();
            creator.placeholder(com.belletia.R.drawable.imagenotavailable);
            creator.error(com.belletia.R.drawable.imagenotavailable);
            creator.into(operatorViewHolder.itemImage);

        } else if (iconFile.exists()) {
            RequestCreator creator = Picasso.with(context).load(iconFile);
            creator.resize(80, 80);
            creator.centerCrop();
            creator.placeholder(com.belletia.R.drawable.imagenotavailable);
            creator.error(com.belletia.R.drawable.imagenotavailable);
            creator.into(operatorViewHolder.itemImage);

        } else {
            // A failure while setting up the fallback image is only printed.
            try {

                RequestCreator creator = Picasso.with(context).load(com.belletia.R.drawable.imagenotavailable);
                creator.resize(80, 80);
                creator.centerCrop();
                creator.placeholder(R.drawable.imagenotavailable);
                creator.error(R.drawable.imagenotavailable);
                creator.into(operatorViewHolder.itemImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The name is captured per row, so each tap passes the name shown in that row as the "TAG"
        // extra, not the selectedName field.
        operatorViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(context, OperatorGrid.class);
                in.putExtra("TAG", name);
                // The context must be an Activity, because the slide transition is applied through
                // a cast right after OperatorGrid is started.
                context.startActivity(in);
                ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });
    }

    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new OperatorViewHolder(v);
    }
}
