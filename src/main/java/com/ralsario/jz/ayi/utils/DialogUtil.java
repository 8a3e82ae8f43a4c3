/*
 * Lazily created singleton that shows a non-cancelable loading dialog. setContext must run before
 * either create method, because the dialog is built with mContext. Each create call replaces
 * mProgressDialog, so the dismiss methods act on the dialog created most recently.
 */
package com.ralsario.jz.ayi.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.ralsario.jz.ayi.views.LoadProgressDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class DialogUtil {
    private Dialog mDialog;
	private LoadProgressDialog mProgressDialog;
	private static DialogUtil instance;
    private Context mContext;
	private LayoutInflater mInflater;
	
    private DialogUtil(){    	
    }
    
    /**
     * Creates the instance on first use; after destroyInstance the next call returns a new object
     * with no context set.
     */
    public static DialogUtil getInstance(){
    	if(instance == null){
    		instance = new DialogUtil();
    	}
    	return instance;
    }
        
    public void setContext(Context context){
    	this.mContext = context;
    	// The inflater is cached alongside the context.
    	mInflater = LayoutInflater.from(mContext);
    }

	/**
	 * 进度条，文字
	 */
	public void createLoginWaitting(){
		mProgressDialog = new LoadProgressDialog(mContext);
		mProgressDialog.setLoad();
		mProgressDialog.setCancelable(false);
		// Shown through VdsAgent.showDialog, not by calling show on the dialog.
		VdsAgent.showDialog(mProgressDialog);
	}
    public void createProgressDialog(String msg){
    	mProgressDialog = new LoadProgressDialog(mContext);
		mProgressDialog.setLoad(msg);
		mProgressDialog.setCancelable(false);
		VdsAgent.showDialog(mProgressDialog);
    }
 
    /**
     * Dismisses mDialog if it is set, then the progress dialog; null references are skipped.
     */
    public void dissmissDialog(){
    	if (mDialog != null) {
            mDialog.dismiss();
        }  
    	dissmissProgressDialog();
    }
    
    public void dissmissProgressDialog(){
    	if (mProgressDialog != null) {
    		mProgressDialog.dismiss();
    	}   	
    }
    
    public void destroyInstance(){
    	if(instance != null){
            // Clears only the static reference; the old object still holds its context and dialog.
            instance = null;
        }
    }
}
