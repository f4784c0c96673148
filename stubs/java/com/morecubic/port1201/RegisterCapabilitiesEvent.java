// Replacement for the port layer's RegisterCapabilitiesEvent, posted by the port on the mod bus while the game loads.
package com.morecubic.port1201;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> cap, BlockEntityType<BE> type,
            ICapabilityProvider<? super BE, C, T> fournisseur) {
        Caps.enregistrer(cap, type, fournisseur);
    }
}
