/*
 * Shows one hotel's menu as a two-column grid of food items fetched from the server, under a fixed
 * horizontal strip of category icons, with a dialog that narrows the grid to one menu category.
 * onCreateView inflates once, then runs initView, addEventListeners and callWebService in that
 * order, so views exist before listeners are set and before the response fills the grid. The
 * fetched menu is kept in allFoodCategoryListAndFood and reused by onResume, the filter dialog and
 * its reset button. Each grid rebuild reads per-item quantities from the local cart store keyed by
 * mHotelId. Add and remove taps update both the host activity's cart interfaces and that store.
 */
package com.daldarix.activities.individual_traveller.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.individual_traveller.activities.DirectPayActivity;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.adapters.AllCategoryAdapter;
import com.daldarix.adapters.AllFoodAdapters;
import com.daldarix.adapters.HomeFoodCategoryAdapter;
import com.daldarix.beans.CartQuantityBean;
import com.daldarix.beans.FoodCategoryBean;
import com.daldarix.beans.UserDetailsBean;
import com.daldarix.customs.ConvertJsonToMap;
import com.daldarix.customs.SpacesItemDecoration;
import com.daldarix.db.FoodCart;
import com.daldarix.db.FoodRepository;
import com.daldarix.interfaces.CartInterface;
import com.daldarix.interfaces.CartRemoveInterface;
import com.daldarix.interfaces.DWFWebServices;
import com.daldarix.interfaces.FoodAddListener;
import com.daldarix.interfaces.FoodRemoveListener;
import com.daldarix.interfaces.FragmentToActivityCommunication;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.AllFoodCategoryAndFood;
import com.daldarix.utils.CommonUtils;
import com.daldarix.utils.DWFController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint's ValidFragment check flags fragments with non-default constructors; this suppresses it for
 * the two-argument constructor below.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment
{
    /**
     * Root view cached across onCreateView calls, so the layout is inflated and the menu fetched
     * only once per fragment instance.
     */
    private View mView;
    private Context mContext;
    private FragmentToActivityCommunication mCallback;
    private RecyclerView recyclerViewFoodCategory;
    private RecyclerView recyclerViewVertical;
    private CartInterface mCallbackCart;
    /**
     * Full menu from the last successful response; null until one arrives, and not replaced when a
     * response carries an empty menu.
     */
    private List<AllFoodCategoryAndFood.HotelMenu> allFoodCategoryListAndFood;
    private CardView cardViewDirectPay;
    private AppCompatTextView txtSortAndFilters;
    private CartRemoveInterface cartRemoveInterface;
    /**
     * Hotel key used both in the menu request and in every cart-store lookup, insert and update,
     * so cart rows are per hotel.
     */
    private String mHotelId;

    public HomeFragment()
    {
    }

    /**
     * Context and hotel id live only in fields. The no-argument constructor leaves the hotel id
     * null, and the menu request then takes the empty-hotel path; onAttach sets the context.
     */
    public HomeFragment(Context context, String hotelId)
    {
        this.mContext = context;
        this.mHotelId = hotelId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // On a later view recreation this is skipped and the same view is returned, so listeners
        // are not re-added and no second request is sent.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_home, container, false);

            // Order matters: listeners and the request both use fields that initView assigns.
            initView();
            addEventListeners();
            callWebService();
        }
        return mView;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Replaces any context passed to the constructor with the one the fragment is attached to.
        mContext = context;
        try
        {
            // The casts run in order, so if the host lacks the first interface the later two are
            // not assigned either, and the fields that were skipped stay null.
            mCallback = (FragmentToActivityCommunication) context;
            mCallbackCart = (CartInterface) context;
            cartRemoveInterface = (CartRemoveInterface) context;
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
        }
    }

    private void initView()
    {
        txtSortAndFilters = mView.findViewById(R.id.txtSortAndFilters);
        recyclerViewVertical = mView.findViewById(R.id.recyclerViewVertical);
        recyclerViewFoodCategory = mView.findViewById(R.id.recyclerViewFoodCategory);
        cardViewDirectPay = mView.findViewById(R.id.cardViewDirectPay);

        // Two columns stacked vertically; each item gets the spacing decoration added just below.
        GridLayoutManager gridLayoutVertical = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        int space = 20;
        recyclerViewVertical.addItemDecoration(new SpacesItemDecoration(space));
        recyclerViewVertical.setLayoutManager(gridLayoutVertical);

        //horizontally
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFoodCategory.setLayoutManager(linearLayoutManager);

        // Seven fixed labels with local drawable icons, shown left to right in the order they are
        // added, with "All" last.
        FoodCategoryBean foodCategoryBean1 = new FoodCategoryBean("Buffets", R.drawable.icon_food_buffets);
        FoodCategoryBean foodCategoryBean2 = new FoodCategoryBean("Pizzas", R.drawable.icon_food_pizzas);
        FoodCategoryBean foodCategoryBean3 = new FoodCategoryBean("Drinks", R.drawable.icon_food_drinks);
        FoodCategoryBean foodCategoryBean4 = new FoodCategoryBean("Burgers", R.drawable.icon_food_burgers);
        FoodCategoryBean foodCategoryBean5 = new FoodCategoryBean("Budget", R.drawable.icon_food_budget);
        FoodCategoryBean foodCategoryBean6 = new FoodCategoryBean("New", R.drawable.icon_food_new);
        FoodCategoryBean foodCategoryBean7 = new FoodCategoryBean("All", R.drawable.icon_food_all);

        List<FoodCategoryBean> foodCategoryBeans = new ArrayList<>();

        foodCategoryBeans.add(foodCategoryBean1);
        foodCategoryBeans.add(foodCategoryBean2);
        foodCategoryBeans.add(foodCategoryBean3);
        foodCategoryBeans.add(foodCategoryBean4);
        foodCategoryBeans.add(foodCategoryBean5);
        foodCategoryBeans.add(foodCategoryBean6);
        foodCategoryBeans.add(foodCategoryBean7);

        HomeFoodCategoryAdapter homeAdapter = new HomeFoodCategoryAdapter(mContext, foodCategoryBeans, new GenericListenerEvent()
        {
            @Override
            public void callback(Object item)
            {

            }
        });
        recyclerViewFoodCategory.setAdapter(homeAdapter);

        // Hides the dashboard's shared floating button while the grid scrolls down (dy > 0) and
        // shows it again on scrolling up (dy < 0); the visibility checks keep hide and show from
        // being called on every scroll event.
        recyclerViewVertical.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && IndividualTravellerDashboard.fab.getVisibility() == View.VISIBLE)
                {
                    IndividualTravellerDashboard.fab.hide();
                }
                else if (dy < 0 && IndividualTravellerDashboard.fab.getVisibility() != View.VISIBLE)
                {
                    IndividualTravellerDashboard.fab.show();
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilds the grid from the full menu so quantities reflect cart changes made elsewhere;
        // this also drops any category filter. Before the first response the list is null, and the
        // exception this raises is caught inside setAdapterIntoRecyclerView, leaving the grid as
        // it was.
        setAdapterIntoRecyclerView(true, allFoodCategoryListAndFood, null);
    }

    private void addEventListeners()
    {
        txtSortAndFilters.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showFoodCategoryDialog();
            }
        });
        // Opens the direct-payment screen; it does not depend on the loaded menu or the cart.
        cardViewDirectPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mContext.startActivity(new Intent(mContext, DirectPayActivity.class));
            }
        });
    }

    /**
     * Builds the request payload from the stored user code, the hotel id and the travelling option
     * held in the dashboard's shared JSON object. A missing key there makes get throw, which the
     * catch below only prints.
     */
    private void callWebService()
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FunctionName", "Get_Food_By_Hotel");
            jsonObject.put("User_Code", new UserDetailsBean(mContext).getUser_Code());
            jsonObject.put("Hotel_Id", mHotelId);
            jsonObject.put("travelling_option", IndividualTravellerDashboard.allDataJsonObject.get("travelling_option"));

            // The request is sent only for a non-empty hotel id. Otherwise the host is asked to
            // switch back to "home" with an empty argument.
            if (!TextUtils.isEmpty(mHotelId))
            {
                callWebServiceForGeAllFood(jsonObject);
            }
            else mCallback.whichFragmentChange("home", "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void callWebServiceForGeAllFood(JSONObject jsonObject)
    {
        // Indeterminate loading dialog, dismissed on every exit: response, network failure, or an
        // exception while building the call.
        final ProgressDialog mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        try
        {
            DWFWebServices apiService = DWFController.getInstance().getRetrofit().create(DWFWebServices.class);
            // The JSON payload is flattened to a map for the request, and the call runs
            // asynchronously; Retrofit delivers these callbacks on Android's main thread, so the
            // views can be updated directly.
            apiService.getFoodByHotels(new ConvertJsonToMap().jsonToMap(jsonObject)).enqueue(new Callback<AllFoodCategoryAndFood>()
            {
                @Override
                public void onResponse(@NonNull Call<AllFoodCategoryAndFood> call, @NonNull Response<AllFoodCategoryAndFood> response)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    try
                    {
                        // Responses with any code other than 200 only dismiss the dialog; nothing
                        // is shown to the user.
                        if (response.code() == 200)
                        {
                            if (response.body() != null)
                            {
                                AllFoodCategoryAndFood responseModel = response.body();
                                if (responseModel != null)
                                {
                                    // A server error flag shows a toast. A successful but empty
                                    // menu leaves both the stored list and the grid unchanged.
                                    if (!responseModel.getError())
                                    {
                                        if (responseModel.getHotelMenu() != null && responseModel.getHotelMenu().size() > 0)
                                        {
                                            // The list is stored before the grid is built, so the
                                            // filter dialog and onResume can use it afterwards.
                                            allFoodCategoryListAndFood = responseModel.getHotelMenu();
                                            setAdapterIntoRecyclerView(true, allFoodCategoryListAndFood, null);
                                        }
                                    }
                                    else CommonUtils.showToast(mContext, getString(R.string.something_went_wrong_please_try_again));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AllFoodCategoryAndFood> call, @NonNull Throwable t)
                {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    t.printStackTrace();
                }
            });
        }
        catch (Exception e)
        {
            if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Builds two parallel lists where quantity i belongs to item i, then replaces the grid
     * adapter. With isAll it flattens every category; otherwise it uses only allFoodCategoryMain,
     * and the other list argument is ignored. Example: categories holding 3 and 2 items give 5
     * items and 5 quantities, with 0 for each item that has no cart row.
     */
    private void setAdapterIntoRecyclerView(boolean isAll, List<AllFoodCategoryAndFood.HotelMenu> allFoodCategoryListMain, AllFoodCategoryAndFood.HotelMenu allFoodCategoryMain)
    {
        try
        {
            List<AllFoodCategoryAndFood.HotelMenu.FoodItem> foodItemsLists = new ArrayList<>();
            List<CartQuantityBean> cartQuantityBeans = new ArrayList<>();
            if (isAll)
            {
                for (int i = 0; i < allFoodCategoryListMain.size(); i++)
                {
                    foodItemsLists.addAll(allFoodCategoryListMain.get(i).getFoodItem());
                }
                for (int i = 0; i < foodItemsLists.size(); i++)
                {
                    // One synchronous cart-store lookup per item by hotel id and item id; a
                    // missing row means quantity 0.
                    FoodCart foodCart = FoodRepository.getInstance(mContext).checkFoodRecordExistOrNot(mHotelId, foodItemsLists.get(i).getItemId());
                    if (foodCart == null)
                    { //not available in database
                        cartQuantityBeans.add(new CartQuantityBean(0));
                    }
                    else cartQuantityBeans.add(new CartQuantityBean(foodCart.getQuantity()));
                }
            }
            else
            {
                // Single-category path, used by the filter dialog; the loop bound is the
                // category's own item count.
                foodItemsLists.addAll(allFoodCategoryMain.getFoodItem());
                for (int i = 0; i < allFoodCategoryMain.getFoodItem().size(); i++)
                {
                    FoodCart foodCart = FoodRepository.getInstance(mContext).checkFoodRecordExistOrNot(mHotelId, foodItemsLists.get(i).getItemId());
                    if (foodCart == null)
                    { //not available in database
                        cartQuantityBeans.add(new CartQuantityBean(0));
                    }
                    else cartQuantityBeans.add(new CartQuantityBean(foodCart.getQuantity()));
                }
            }

            // A new adapter is created on every rebuild, so the quantities it shows are the ones
            // read just above.
            AllFoodAdapters adapterFood = new AllFoodAdapters(mContext, foodItemsLists, new FoodAddListener()
            {
                @Override
                public void callback(Object item)
                {
                    AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem = (AllFoodCategoryAndFood.HotelMenu.FoodItem) item;
                    // The host cart is told first, then the local store is incremented, then a
                    // confirmation dialog is shown.
                    mCallbackCart.addItemIntoCart(foodItem);
                    addItemIntoDatabase(foodItem);
                    showDialog();
                }

            }, new FoodRemoveListener()
            {
                @Override
                public void callback(Object item)
                {
                    AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem = (AllFoodCategoryAndFood.HotelMenu.FoodItem) item;
                    // The host cart is told first, then the local store is decremented; removal
                    // shows no dialog.
                    cartRemoveInterface.removeItemIntoCart(foodItem);
                    removeItemIntoDatabase(foodItem);
                }
            }, cartQuantityBeans);
            recyclerViewVertical.setAdapter(adapterFood);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Decrements the stored quantity for this hotel and item, deleting the row when it reaches
     * zero. Example: 3 becomes 2 and is updated; 1 deletes the row. No row means nothing happens.
     */
    private void removeItemIntoDatabase(AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem)
    {
        FoodCart foodCart = FoodRepository.getInstance(mContext).checkFoodRecordExistOrNot(mHotelId, foodItem.getItemId());
        if (foodCart != null)
        {
            if (foodCart.getQuantity() == 1)
            {
                FoodRepository.getInstance(mContext).deleteFoodCartRecord(foodCart);
            }
            else
            {
                int quantity = foodCart.getQuantity() - 1;
                foodCart.setQuantity(quantity);
                FoodRepository.getInstance(mContext).updateFoodCartRecord(foodCart);
            }
        }
    }

    /**
     * Increments the stored quantity for this hotel and item, inserting a row with quantity 1 when
     * none exists. Example: no row leads to an insert with 1; a row with 2 is updated to 3.
     */
    private void addItemIntoDatabase(AllFoodCategoryAndFood.HotelMenu.FoodItem foodItem)
    {
        FoodCart foodCart = FoodRepository.getInstance(mContext).checkFoodRecordExistOrNot(mHotelId, foodItem.getItemId());
        if (foodCart == null)
        {
            //not available in database
            FoodCart foodCartNew = FoodCart.of(mHotelId, foodItem, 1);
            FoodRepository.getInstance(mContext).insertFoodCartRecord(foodCartNew);
        }
        else
        {
            int quantity = foodCart.getQuantity() + 1;
            foodCart.setQuantity(quantity);
            FoodRepository.getInstance(mContext).updateFoodCartRecord(foodCart);
        }
    }

    /**
     * Cancelable confirmation shown after each add; OK only dismisses it.
     */
    private void showDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Item added to cart successfully")
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showFoodCategoryDialog()
    {
        // Opens only once a menu has loaded; before that, or after an empty first response, the
        // tap does nothing.
        if (allFoodCategoryListAndFood != null && allFoodCategoryListAndFood.size() != 0)
        {
            final Dialog filterDialog = new Dialog(mContext);
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            filterDialog.setContentView(R.layout.dialog_sort_and_filters);
            // A transparent window background lets the layout's own shape show. Together with 0.7
            // dimming and centred gravity it styles the dialog as a floating card.
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            filterDialog.getWindow().getAttributes().dimAmount = 0.7f;
            filterDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            filterDialog.getWindow().setGravity(Gravity.CENTER);
            filterDialog.setCancelable(true);
            filterDialog.setCanceledOnTouchOutside(true);
            filterDialog.show();

            final RecyclerView recyclerViewDialog = filterDialog.findViewById(R.id.recyclerView);
            TextView dialogTitle = filterDialog.findViewById(R.id.dialog_title);
            recyclerViewDialog.setHasFixedSize(true);
            recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());

            RelativeLayout rlTop = filterDialog.findViewById(R.id.rlTop);
            dialogTitle.setText("Select Food Category");

            AppCompatButton btnReset = filterDialog.findViewById(R.id.btnReset);

            // Stretches the top bar to the dialog's full width, with its height wrapping the
            // content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlTop.setLayoutParams(layoutParams);

            final AllCategoryAdapter allCategoryAdapter = new AllCategoryAdapter(mContext, allFoodCategoryListAndFood, new GenericListenerEvent()
            {
                @Override
                public void callback(Object item)
                {
                    // Choosing a category closes the dialog and shows only that category's items.
                    // The choice is not stored, so onResume or reset returns to the full menu.
                    filterDialog.dismiss();
                    AllFoodCategoryAndFood.HotelMenu allFoodCategory = (AllFoodCategoryAndFood.HotelMenu) item;
                    setAdapterIntoRecyclerView(false, null, allFoodCategory);
                }
            });

            btnReset.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    filterDialog.dismiss();
                    // Reset closes the dialog and rebuilds the grid from the full menu.
                    setAdapterIntoRecyclerView(true, allFoodCategoryListAndFood, null);
                }
            });
            recyclerViewDialog.setAdapter(allCategoryAdapter);
        }
    }
}
