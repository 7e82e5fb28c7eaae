package com.weltato.sysabexGollerCepte;

import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase;

/**
 * The Application of this build: GollerCepteBaseApp's start-up with this build's globals.
 */
public class GollerCepteApp extends GollerCepteBaseApp {

    /**
     * Created once with the Application, so every getGlobals call returns the same instance.
     */
    private final GCGlobalsBase globals = new GCGlobals();

    @Override
    public GCGlobalsBase getGlobals() {
        return globals;
    }
}
