// Stand-in for Essentials' warps and their owners.
package com.earth2me.essentials;

import com.earth2me.essentials.commands.WarpNotFoundException;
import java.util.*;

public class Warps {
    final Map<String, UUID> owners = new LinkedHashMap<>();

    public Collection<String> getList() { return owners.keySet(); }

    public UUID getLastOwner(String warp) throws WarpNotFoundException {
        if (!owners.containsKey(warp)) throw new WarpNotFoundException();
        return owners.get(warp);
    }

    /**
     * Does nothing here; Essentials rereads its warp files.
     */
    public void reloadConfig() {}
}
