/*
 * Activity that shows a two-column grid of operators for one service category, given in the "TAG"
 * intent extra. onCreate maps that category to the text given to showError, a service id string
 * resource and a short service code. It then loads the matching ServiceInfo entries with
 * loadServicesByType and hands them, together with the code and category, to OperatorListAdapter.
 * onBackPressed reads the same category to pick the return target. Prepaid, postpaid and unmatched
 * values go to HomePage, and the plain utility categories go to Utility_operator with the
 * offline-services tag. The "tollfree"-suffixed ones go to Utility_operator with the toll-free
 * tag. The screen also requests external storage read and write permissions when they are missing.
 */
package com.belletia;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.model.ServiceInfo;
import com.belletia.adapter.OperatorListAdapter;

import java.util.ArrayList;

public class OperatorGrid extends BaseActivity {
    private RecyclerView operatorRecycler;
    private ArrayList<ServiceInfo> operators;
    private OperatorListAdapter adapter;
    /**
     * Both stay empty until onCreate maps the category; they select which services load and are
     * passed to the adapter.
     */
    private String serviceId = "";
    private String serviceCode = "";
    TextView emptyView;
    /**
     * Read from the "TAG" extra; both onCreate and onBackPressed call methods on it, so a missing
     * extra makes it null and the first equalsIgnoreCase call throws NullPointerException.
     */
    String category;

    @Override
    public void onBackPressed() {
        Intent in = null;
        if (category.equalsIgnoreCase("prepaid")) {
            in = new Intent(OperatorGrid.this, HomePage.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("backpage", "home");
            OperatorGrid.this.startActivity(in);
            OperatorGrid.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            finish();
            // Needed because the postpaid check below is a separate if: without this return,
            // prepaid would fall through that if/else chain into its final else and start HomePage
            // a second time.
            return;
        }
        if (category.equalsIgnoreCase("postpaid")) {
            in = new Intent(OperatorGrid.this, HomePage.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("backpage", "home");
            OperatorGrid.this.startActivity(in);
            OperatorGrid.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            finish();
        }
        else if (category.equalsIgnoreCase("Electricity Bill") || category.equals("Gas Bill") || category.equals("EMI Collection") || category.equals("Internet Bill") || category.equals("Insurance") || category.equals("Landline") || category.equals("Water")) {
            in = new Intent(OperatorGrid.this, Utility_operator.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("TAG", getResources().getString(R.string.offlineservices));
            OperatorGrid.this.startActivity(in);
            OperatorGrid.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            finish();
        }
        else if (category.equalsIgnoreCase("Electricity Billtollfree") || category.equals("Gas Billtollfree") || category.equals("EMI Collectiontollfree") || category.equals("Internet Billtollfree") || category.equals("Insurancetollfree") || category.equals("Landlinetollfree") || category.equals("postpaidtollfree")|| category.equals("Mobile Rechargetollfree")|| category.equals("DTHtollfree") || category.equals("Watertollfree")) {
            in = new Intent(OperatorGrid.this, Utility_operator.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("TAG", getResources().getString(R.string.tollfree));
            OperatorGrid.this.startActivity(in);
            OperatorGrid.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            finish();
        }
       else{
            in = new Intent(OperatorGrid.this, HomePage.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("backpage", "home");
            OperatorGrid.this.startActivity(in);
            OperatorGrid.this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        setupToolbar();
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperatorGrid.this.onBackPressed();
            }
        });



     emptyView = (TextView) findViewById(R.id.none);
      operatorRecycler=(RecyclerView)findViewById(R.id.recycler_view);
       // Two columns per row.
       operatorRecycler.setLayoutManager(new GridLayoutManager(this,2));
       operatorRecycler.setItemAnimator(new DefaultItemAnimator());

        String[] PERMISSIONS = {
                permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE};
        // Both storage permissions are requested together, with request code 1, whenever
        // hasPermissions returns false.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS,
                    1);
        }

        LinearLayout cl = (LinearLayout) findViewById(R.id.cust);
        category = getIntent().getStringExtra("TAG");
        // Each nested negative test peels off one plain category, which is handled in the matching
        // else further down; for example "Gas Bill" fails the test at the Gas Bill check, so its
        // else sets the gas service id and code "gas". Every category that passes all nine tests
        // reaches the inner if/else chain.
        if (!category.equalsIgnoreCase("prepaid")) {
            if (!category.equalsIgnoreCase("postpaid")) {

                if (!category.equalsIgnoreCase("Electricity Bill")) {
                    if (!category.equalsIgnoreCase("Gas Bill")) {
                        if (!category.equalsIgnoreCase("EMI Collection")) {
                            if (!category.equalsIgnoreCase("Internet Bill")) {
                                if (!category.equalsIgnoreCase("Insurance")) {
                                    if (!category.equalsIgnoreCase("Landline")) {
                                        if (!category.equalsIgnoreCase("Water")) {
                                            // "dthref" and "preref" both end with the DTH service
                                            // id and code "dthref"; only the text given to
                                            // showError differs.
                                            if (category.equalsIgnoreCase("dthref")) {
                                                showError(getResources().getString(R.string.dthrefresh));
                                                serviceId = getResources().getString(R.string.dthserviceid);
                                                serviceCode = "dthref";
                                            } else if (category.equalsIgnoreCase("preref")) {
                                                showError("R-Offr");
                                                serviceId = getResources().getString(R.string.dthserviceid);
                                                serviceCode = "dthref";
                                            } else if (category.equalsIgnoreCase("roffer")) {
                                                showError("R-Offer Recharge");
                                                serviceId = getResources().getString(R.string.prepaidserviceid);
                                                serviceCode = "roffer";
                                            }
                                            else if (category.equalsIgnoreCase("Mobile Rechargetollfree")) {
                                                showError("Mobile Recharge ");
                                                serviceId = getResources().getString(R.string.prepaidserviceid);
                                                serviceCode = "pr";
                                            }
                                            else if (category.equalsIgnoreCase("postpaidtollfree")) {
                                                showError("Postpaid ");
                                                serviceId = getResources().getString(R.string.postpaidserviceid);
                                                serviceCode = "po";
                                            }
                                            else if (category.equalsIgnoreCase("Electricity Billtollfree")) {
                                                showError("Electricity Bill ");
                                                serviceId = getResources().getString(R.string.electricityserviceid);
                                                serviceCode = "ele";
                                            }
                                            else if (category.equalsIgnoreCase("Gas Billtollfree")) {
                                                showError("Gas Bill");
                                                serviceId = getResources().getString(R.string.gasserviceid);
                                                serviceCode = "gas";
                                            }
                                            else if (category.equalsIgnoreCase("EMI Collectiontollfree")) {
                                                showError("EMI Collection");
                                                serviceId = getResources().getString(R.string.emiserviceid);
                                                serviceCode = "emi";
                                            }
                                            else if (category.equalsIgnoreCase("Internet Billtollfree")) {
                                                showError("Internet Bill");
                                                serviceId = getResources().getString(R.string.internetserviceid);
                                                serviceCode = "int";
                                            }
                                            else if (category.equalsIgnoreCase("Insurancetollfree")) {
                                                showError("Insurance ");
                                                serviceId = getResources().getString(R.string.insuranceserviceid);
                                                serviceCode = "ins";
                                            }
                                            else if (category.equalsIgnoreCase("Landlinetollfree")) {
                                                showError("Landline Bill");
                                                serviceId = getResources().getString(R.string.landserviceid);
                                                serviceCode = "land";
                                            }
                                            else if (category.equalsIgnoreCase("Watertollfree")) {
                                                showError("Water Bill");
                                                serviceId = getResources().getString(R.string.waterserviceid);
                                                serviceCode = "wat";
                                            }

                                           else if (category.equalsIgnoreCase("DTHtollfree")) {
                                                showError("DTH");
                                                serviceId = getResources().getString(R.string.dthserviceid);
                                                serviceCode = "d";
                                            }


                                            else{
                                                showError("DTH Recharge");
                                                serviceId = getResources().getString(R.string.dthserviceid);
                                                serviceCode = "d";
                                            }

                                        } else {
                                            showError("Water");
                                            serviceId = getResources().getString(R.string.waterserviceid);
                                            serviceCode = "wat";
                                        }

                                    } else {
                                        showError("Landline");
                                        serviceId = getResources().getString(R.string.landserviceid);
                                        serviceCode = "land";
                                    }
                                } else {
                                    showError("Insurance");
                                    serviceId = getResources().getString(R.string.insuranceserviceid);
                                    serviceCode = "ins";
                                }

                            } else {
                                showError("Internet Bill");
                                serviceId = getResources().getString(R.string.internetserviceid);
                                serviceCode = "int";
                            }
                        } else {
                            showError("EMI Collection");
                            serviceId = getResources().getString(R.string.emiserviceid);
                            serviceCode = "emi";
                        }
                    } else {
                        showError("Gas Bill");
                        serviceId = getResources().getString(R.string.gasserviceid);
                        serviceCode = "gas";
                    }
                } else {

                    showError("Electricity Bill");
                    serviceId = getResources().getString(R.string.electricityserviceid);
                    serviceCode = "ele";
                }
            } else {

                showError("Postpaid");
                serviceId = getResources().getString(R.string.postpaidserviceid);
                serviceCode = "po";
            }
        } else {
            showError("Mobile Recharge");
            serviceId = getResources().getString(R.string.prepaidserviceid);
            serviceCode = "pr";
        }



        operators = new ArrayList<ServiceInfo>();
        if (serviceCode.equals("pr") || serviceCode.equals("roffer")) {
        }

        // Loads the operators for the chosen service id and code; the last argument names this
        // screen as the caller.
        operators = loadServicesByType(this,serviceId, serviceCode,"OperatorGrid");

        // An empty result shows the "none" text view; the grid is still given an adapter with the
        // empty list.
        if(operators.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter receives serviceCode and category along with the list, so each row knows
        // which service and category it belongs to.
        adapter = new OperatorListAdapter(this, R.layout.gridview_operator_row, operators, serviceCode, category);
        adapter.notifyDataSetChanged();
        operatorRecycler.setAdapter(adapter);

    }
}
