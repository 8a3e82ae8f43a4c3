/*
 * Caches the most recent BDLocation posted on RxBus so that plugins can read its coordinates, city
 * and city code. The subscription starts in the constructor. Until the first location arrives, the
 * getters return 0 or null.
 */
package com.ralsario.jz.ayi.replugin.provider;

import com.baidu.location.BDLocation;
import com.ralsario.jz.ayi.utils.RxBus;
import com.ralsario.jz.replugin.iprovider.IMapLocationProvider;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class MapLocationProvider implements  IMapLocationProvider  {
    private  BDLocation  bdLocation;
    public MapLocationProvider(){
        RxBus.getInstance().toObservable(BDLocation.class).subscribe(new Observer<BDLocation>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }


            @Override
            public void onNext(@NonNull BDLocation bdLocationParams) {


                // Each new event replaces the cached location, so the getters always reflect the
                // latest event.
                bdLocation = bdLocationParams;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(bdLocation.getCity()).append(" ").append(bdLocation.getLongitude());
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public double getLatitude() {
        // 0 means no location has arrived yet, and it cannot be told apart from a real coordinate
        // of 0.
        return bdLocation!=null ?bdLocation.getLatitude():0;
    }

    @Override
    public double getLongitude() {
        return bdLocation!=null ?bdLocation.getLongitude():0;
    }

    @Override
    public String getCity() {
        return bdLocation!=null ?bdLocation.getCity():null;
    }

    @Override
    public String getCityCode() {
        return bdLocation!=null ?bdLocation.getCityCode():null;
    }
}
