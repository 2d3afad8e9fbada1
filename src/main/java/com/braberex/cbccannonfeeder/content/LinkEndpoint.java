/*
 * Exposes both ends of a link through partner position and link id. unlink clears both.
 */
package com.braberex.cbccannonfeeder.content;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public interface LinkEndpoint {
    BlockPos partner();
    UUID linkId();
    void setLink(BlockPos partner, UUID id);

    default void unlink() {
        setLink(null, null);
    }
}
