/*
 * Lets the user pick a location on a Google map and passes its coordinates and reverse-geocoded
 * address to the QR result screen. When the view is created, the GPS provider's last known fix is
 * read synchronously into the static lat and lng and looked up with Geocoder, and only then is the
 * map requested, so onMapReady centers on those values. Each map tap overwrites lat, lng and the
 * four address fields. The create button goes through an optional interstitial ad. The ad's close
 * callback and every no-ad path end in NextScreen, which builds the Intent from that shared state.
 */
package com.priroto.all.qrcode.reader.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.GeoPoint;
import com.priroto.all.qrcode.reader.Activity.QRCodeEmailGanratedResultActivity;
import com.priroto.all.qrcode.reader.R;
import com.priroto.all.qrcode.reader.Utils.Constant;
import com.priroto.all.qrcode.reader.Utils.ConstantMethod;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeolocationFragment extends Fragment implements View.OnClickListener,OnMapReadyCallback {
    public View view;
    private AppCompatImageView appbtnb_createqrcode;
    private ImageView iv_history    , iv_back_image;

    /**
     * Used only by getLastKnowlocation, whose result goes to geoPoint and the log, not to lat and
     * lng.
     */
    private FusedLocationProviderClient mfuseFusedLocationProviderClient;
    private TextInputEditText app_tv_lat, app_tv_long;
    private double first_lat, first_long = 0.0;
    private GeoPoint geoPoint;
    private GoogleMap mMap;
    private LatLngBounds mMapBoundary;

    private String get_str_location, str_lat, str_long, str_loaction;

    private InterstitialAd mInterstitialAd;
    AdRequest interstitial_adRequest;

    /**
     * These are static, so they outlive a single fragment instance and can be read from other
     * classes. They start at 0.0, 0.0, so if there is no GPS fix and no tap, the map centers on
     * 0,0 and those numbers are sent to the result screen.
     */
    public static double lat=0.0,lng=0.0;

    /**
     * Filled by reverse geocoding in getCurrantllatlong or after a map tap; they are still null
     * when sent if no lookup has succeeded.
     */
    private String address,city,state,country;

    /**
     * Reassigned to the host activity on each onResume and handed to the consent process.
     */
    Activity geo_location_fragement = null;

    RelativeLayout rl_toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_geolocation, container, false);

        appbtnb_createqrcode = view.findViewById(R.id.img_create_qr);
        // The field named app_tv_lat holds the view with id input_long; onClick trims its text
        // into get_str_location.
        app_tv_lat = view.findViewById(R.id.input_long);

        appbtnb_createqrcode .setOnClickListener(this);

        mfuseFusedLocationProviderClient= LocationServices.getFusedLocationProviderClient(getActivity());
        // Asynchronous: the result arrives later through the listener and only sets geoPoint.
        getLastKnowlocation();

        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);
        // Runs synchronously before getMapAsync, so lat and lng are already set by the time
        // onMapReady centers the camera.
        getCurrantllatlong();
        mapFragment.getMapAsync(this);

        return view;
    }


    /**
     * Asks the fused provider for its cached location and, on success, wraps it in geoPoint. A
     * successful task can still carry a null Location; getLatitude then throws, the catch only
     * prints the trace, and geoPoint keeps its earlier value.
     */
    private void getLastKnowlocation() {
        Log.d("Constraints", "getLastKnowlocation: ");
        mfuseFusedLocationProviderClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
            @Override
            public void onComplete(Task<Location> task) {
                try {
                    if (task.isSuccessful()) {

                        Location location = task.getResult();
                        geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                        Log.d("Constraints", "onComplete: Lattute :"+ geoPoint.getLatitude());
                        Log.d("Constraints", "onComplete: long :"+ geoPoint.getLongitude());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With the REMOVE_ADS flag false it tries the interstitial, which falls back to NextScreen
     * itself when no ad is ready; with the flag true it goes to the result screen directly.
     */
    private void gonextActity() {

        if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
            ShowInterstitialAd();
        }else{
            NextScreen();
        }

    }


    public void Generate_Screen(){

        // lat, lng and the address fields are read at click time, so they reflect the last tap or,
        // without one, the fix taken at view creation.
        Intent i = new Intent(getActivity(), QRCodeEmailGanratedResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putDouble("key_latitude", lat);
        bundle.putDouble("key_longitude", lng);
        bundle.putString("lat_address",address);
        bundle.putString("lat_city",city);
        bundle.putString("lat_state",state);
        bundle.putString("lat_contry",country);

        i.putExtra("pos", 7);
        i.putExtra(String.valueOf(10),"LOCATION_TYPE");
        // putExtras copies the bundle's keys into the Intent alongside "pos" and the "10" extra,
        // so the receiving activity reads them all from one extras set.
        i.putExtras(bundle);

        startActivity(i);

    }


    public void onClick(View view)
    {
        switch (view.getId())
        {
            // img_create_qr is the only view given this listener here.
            case R.id.img_create_qr:
                get_str_location = app_tv_lat.getText().toString().trim();

                    gonextActity();

                break;

        }
    }


    /**
     * Does nothing unless fine or coarse location permission is granted, though it then queries
     * only GPS_PROVIDER.
     */
    private void getCurrantllatlong() {

        LocationManager location_manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {

            Location locationt = location_manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);



            try {
                // With no cached GPS fix, lat and lng keep their previous static values, for
                // example 0.0, 0.0 on first use, and the lookup below runs on those.
                if (locationt!= null) {
                    lng = locationt.getLongitude();
                    lat = locationt.getLatitude();
                    Log.d("loglatlong", "" + lng);
                    Log.d("loglatlong", "" + lat);
                }

                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> addresses = null;

                try {
                    // Requests at most one address, so only index 0 is ever read.
                    addresses = geocoder.getFromLocation(lat, lng, 1);

                } catch (IOException e) {
                    e.printStackTrace();
                }


                // After an IOException addresses is still null, and with no match the list is
                // empty; either way get(0) throws, the outer catch prints it, and the four fields
                // keep their earlier values.
                address = addresses.get(0).getAddressLine(0);
                Log.d("address", "" + address);
                city = addresses.get(0).getLocality();
                Log.d("address", "" + city);
                state = addresses.get(0).getAdminArea();
                Log.d("address", "" + state);
                country = addresses.get(0).getCountryName();
                Log.d("address", "" + country);


            }catch (Exception e){

                e.printStackTrace();
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // Turning on the my-location layer needs location permission, so it is turned on only
        // once that permission is granted.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

            // moveCamera jumps straight to the point, and the animation below then changes zoom,
            // bearing and tilt around that same target; with lat and lng at 0.0 the camera ends
            // over 0,0 at zoom 17.
            LatLng current_latlong = new LatLng(lat, lng);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(current_latlong));

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(current_latlong)      // Sets the center of the map to the current location
                .zoom(17)                   // Sets the zoom
                .bearing(90)                // Sets the orientation of the camera to east
                .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                .build();                   // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Each tap replaces the whole selection: one marker, new coordinates and a new address.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {

                // Creating a marker
                MarkerOptions markerOptions = new MarkerOptions();

                // Setting the position for the marker
                markerOptions.position(point);

                // Setting the title for the marker.
                // This will be displayed on taping the marker

                lat=point.latitude;
                // The coordinates are stored before geocoding, so a later NextScreen sends the
                // tapped point even when the lookup below fails.
                lng=point.longitude;

                // Shows the raw coordinates, for example "12.5 : 77.25".
                markerOptions.title(point.latitude + " : " + point.longitude);

                // Clears the previously touched position
                mMap.clear();

                // Animating to the touched position
                mMap.animateCamera(CameraUpdateFactory.newLatLng(point));

                // Placing a marker on the touched position
                mMap.addMarker(markerOptions);

                // If this lookup fails, lat and lng still move to the tapped point, and address,
                // city, state and country are left empty rather than naming an earlier place.
                address = city = state = country = null;
                // The inner catch handles only IOException; addresses then stays null, get(0)
                // throws NullPointerException, and the outer catch leaves the fields at the null
                // set just above.
                try {
                    List<Address> addresses = null;
                    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

                    try {
                        addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    address = addresses.get(0).getAddressLine(0);
                    Log.d("address", "" + address);
                    city = addresses.get(0).getLocality();
                    Log.d("address", "" + city);
                    state = addresses.get(0).getAdminArea();
                    Log.d("address", "" + state);
                    country = addresses.get(0).getCountryName();
                    Log.d("address", "" + country);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }






    /*---------------------------Start AdMob Ads------------------------------------*/


    @Override
    public void onResume() {
        // super.onResume sits inside the try, so anything thrown by it or by the consent check is
        // caught, and the e.toString() result is discarded.
        try {
            super.onResume();
            geo_location_fragement = getActivity();
            // Runs on every resume, so a new ad request is made each time the fragment returns to
            // the foreground and the conditions below hold.
            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * An ad is loaded only if ads are not removed, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true; an EEA_USER also needs ADS_CONSENT_SET, otherwise the
     * consent process starts instead. Every other branch calls Hide_Ad_Layout, whose body is
     * empty, so mInterstitialAd keeps whatever an earlier resume left in it.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (ConstantMethod.isOnline(getContext())) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        ConstantMethod.DoConsentProcess(getContext(), geo_location_fragement);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob network extra for non-personalized ads; it is attached
            // only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            // Replaces any earlier ad object, so ShowInterstitialAd always checks the most recent
            // request.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.admob_interstial_ad_id);
            mInterstitialAd.loadAd(interstitial_adRequest);
            // Only onAdClosed acts: once the user dismisses the ad, NextScreen opens the result
            // screen. A failed load leaves isLoaded false, which ShowInterstitialAd treats as no
            // ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    NextScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Hide_Ad_Layout() {
    }


    /**
     * With no ad object or no loaded ad it navigates at once; otherwise it shows the ad and leaves
     * navigation to onAdClosed.
     */
    private void ShowInterstitialAd() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }
    /*---------------------------End AdMob Ads------------------------------------*/



    public void NextScreen(){
        // The single point where both the ad and no-ad paths reach Generate_Screen.
        Generate_Screen();
    }
}
