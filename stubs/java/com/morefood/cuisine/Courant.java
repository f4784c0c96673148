// Replacement for MoreFood's Courant: an energy store that calls back whenever its content changes.
package com.morefood.cuisine;

import net.minecraftforge.energy.IEnergyStorage;

public class Courant implements IEnergyStorage {
    private final int capacite;
    private final Runnable changement;
    private int stocke;

    public Courant(int capacite, Runnable changement) {
        this.capacite = capacite;
        this.changement = changement;
    }

    public boolean suffit(int quantite) {
        return stocke >= quantite;
    }

    public void consommer(int quantite) {
        poser(stocke - quantite);
    }

    /** Sets the content, kept within 0 and the capacity. */
    public void poser(int quantite) {
        stocke = Math.max(0, Math.min(capacite, quantite));
        changement.run();
    }

    @Override
    public int receiveEnergy(int maximum, boolean simuler) {
        int pris = Math.max(0, Math.min(maximum, capacite - stocke));
        if (!simuler && pris > 0) {
            poser(stocke + pris);
        }
        return pris;
    }

    @Override
    public int getEnergyStored() {
        return stocke;
    }
}
