/*
 * Binds hotel records into cards that show the name, picture, operating hours, a read-only star
 * rating and the distance from the traveller, plus a directions button that opens a map route. The
 * device position comes from static coordinates on IndividualTravellerDashboard. They are read at
 * bind time for the distance text and again at tap time for the route origin, so they must be set
 * before the list is shown. Tapping the card passes the record to the supplied listener.
 */
package com.daldarix.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldarix.R;
import com.daldarix.activities.individual_traveller.activities.IndividualTravellerDashboard;
import com.daldarix.interfaces.GenericListenerEvent;
import com.daldarix.responsemodels.RouteHotelResponse;
import com.daldarix.utils.CommonConstants;
import com.daldarix.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.willy.ratingbar.RotationRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RouteHotelsAdapter extends RecyclerView.Adapter<RouteHotelsAdapter.MyViewHolder> {
    private Context context;
    private List<RouteHotelResponse.Datum> dataList;
    private GenericListenerEvent genericListenerEvent;

    public RouteHotelsAdapter(Context context, List<RouteHotelResponse.Datum> dataList, GenericListenerEvent genericListenerEvent) {
        this.context = context;
        this.dataList = dataList;
        this.genericListenerEvent = genericListenerEvent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_hotels_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        final RouteHotelResponse.Datum singleObj = dataList.get(i);

        if (singleObj != null) {
            // One try block covers every view below. If a step throws, the later views of this row
            // keep whatever the recycled holder showed before.
            try {
                if (TextUtils.isEmpty(singleObj.getHotelName())) {
                    holder.txtHotelTitle.setText("No Name Available");
                } else {
                    holder.txtHotelTitle.setText(singleObj.getHotelName());
                }

                // A missing image name shows a bundled building icon. Otherwise the name is
                // appended to the hotel image base URL and loaded through the Universal Image
                // Loader singleton.
                if (TextUtils.isEmpty(singleObj.getHotelImage())) {
                    holder.imgHotelPicture.setImageResource(R.drawable.icon_hotel_building);
                } else {
                    ImageLoader.getInstance().displayImage(CommonConstants.BASE_URL_HOTEL_IMAGES + singleObj.getHotelImage(), holder.imgHotelPicture);
                }

                if (TextUtils.isEmpty(singleObj.getHotelOperatingHours())) {
                    holder.txtHotelOpeningHours.setText("Operating hours not available !");
                } else {
                    holder.txtHotelOpeningHours.setText("Operating Hours " + singleObj.getHotelOperatingHours());
                }

                // Both branches put the bar into the same non-interactive state and differ only in
                // the value. This way a recycled holder never keeps another row's rating or
                // handlers.
                if (singleObj.getDwfHotelRating() == null) {
                    holder.hotelRatingBar.setRating(0);
                    holder.hotelRatingBar.setClickable(false);
                    holder.hotelRatingBar.setActivated(false);
                    holder.hotelRatingBar.setHovered(false);
                    holder.hotelRatingBar.setOnClickListener(null);
                    holder.hotelRatingBar.setOnDragListener(null);
                } else {
                    // intValue truncates, so a rating of 3.7 shows as 3 stars.
                    int rate = singleObj.getDwfHotelRating().intValue();
                    holder.hotelRatingBar.setRating(rate);
                    holder.hotelRatingBar.setClickable(false);
                    holder.hotelRatingBar.setActivated(false);
                    holder.hotelRatingBar.setHovered(false);
                    holder.hotelRatingBar.setOnClickListener(null);
                    holder.hotelRatingBar.setOnDragListener(null);
                }

                // The directions button appears only when both coordinates exist, and the same
                // test decides the distance text further down.
                if (singleObj.getHotelLat() != null && singleObj.getHotelLong() != null) {
                    holder.linearLayoutNavigateDirection.setVisibility(View.VISIBLE);
                } else {
                    holder.linearLayoutNavigateDirection.setVisibility(View.GONE);
                }

                // The listener is attached on every bind, even when the button is hidden. It
                // repeats the coordinate check because it runs later, on tap, outside this
                // bind-time try block.
                holder.linearLayoutNavigateDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (singleObj.getHotelLat() != null && singleObj.getHotelLong() != null) {
                            Uri.Builder builder = new Uri.Builder();
                            // The empty path segment adds a trailing slash, giving a /maps/dir/
                            // path with api=1 and "lat,long" values such as "12.9,77.6", from
                            // the device's location to the hotel.
                            builder.scheme("https")
                                    .authority("www.google.com")
                                    .appendPath("maps")
                                    .appendPath("dir")
                                    .appendPath("")
                                    .appendQueryParameter("api", "1")
                                    .appendQueryParameter("origin", IndividualTravellerDashboard.latitudeCordinates + "," + IndividualTravellerDashboard.longitudeCordinates)
                                    .appendQueryParameter("destination", singleObj.getHotelLat() + "," + singleObj.getHotelLong());

                            String directionsUrl = builder.build().toString();
                            Log.d("Directions", directionsUrl);


                            // Naming the Maps activity class sends the view intent straight to
                            // that app instead of resolving any handler. If that app is absent,
                            // startActivity throws ActivityNotFoundException at tap time.
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setClassName(
                                    "com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");

                            intent.setData(Uri.parse(directionsUrl));
                            context.startActivity(intent);
                        }
                    }
                });

                if (singleObj.getHotelLat() != null && singleObj.getHotelLong() != null) {
                    // The result of CommonUtils.distance is cast to int, which drops the fraction,
                    // so 12.8 is shown as "12 Km away from your location".
                    holder.txtHotelDistanceAway.setText((int) CommonUtils.distance(IndividualTravellerDashboard.latitudeCordinates, IndividualTravellerDashboard.longitudeCordinates,
                            singleObj.getHotelLat().doubleValue(), singleObj.getHotelLong().doubleValue()) + " Km away from your location");
                } else {
                    holder.txtHotelDistanceAway.setText("Distance not available !");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This handler is registered outside the null check, so a null entry still forwards null
        // to the listener.
        holder.relativeLayoutHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genericListenerEvent.callback(singleObj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches every view of the row at creation so that binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        CircleImageView imgHotelPicture;
        RotationRatingBar hotelRatingBar;
        AppCompatTextView txtHotelTitle, txtHotelOpeningHours, txtHotelDistanceAway;
        LinearLayout linearLayoutNavigateDirection;
        RelativeLayout relativeLayoutHotel;

        MyViewHolder(@NonNull View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            imgHotelPicture = view.findViewById(R.id.imgHotelPicture);
            hotelRatingBar = view.findViewById(R.id.hotelRatingBar);
            txtHotelTitle = view.findViewById(R.id.txtHotelTitle);
            txtHotelOpeningHours = view.findViewById(R.id.txtHotelOpeningHours);
            txtHotelDistanceAway = view.findViewById(R.id.txtHotelDistanceAway);
            linearLayoutNavigateDirection = view.findViewById(R.id.linearLayoutNavigateDirection);
            relativeLayoutHotel = view.findViewById(R.id.relativeLayoutHotel);
        }
    }
}
