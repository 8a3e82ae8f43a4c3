package zzsdkscratch;

import com.zhy.m.permission.PermissionProxy;

public class SdkScratchTest$Host$$PermissionProxy implements PermissionProxy<SdkScratchTest.Host> {
    public void grant(SdkScratchTest.Host h, int code) { h.calls.add("grant" + code); }
    public void denied(SdkScratchTest.Host h, int code) { h.calls.add("denied" + code); }
    public void rationale(SdkScratchTest.Host h, int code) { h.calls.add("rationale" + code); }
    public boolean needShowRationale(int code) { return false; }
}
