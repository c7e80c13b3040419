/*
 * Holds flag bits in a byte array loaded once from a DeviceIdStore. updateBit sets or clears one
 * bit by byte index and bit position, then saves the whole array.
 */
package app.security;

public class BitStore {

    public final DeviceIdStore store;
    public final byte[] bits;

    public BitStore(DeviceIdStore store) {
        this.store = store;
        this.bits = store.loadBytes();
    }

    public final void clearBit(int index, int bitPos) {
        // index must lie inside bits; a bitPos from 8 to 31 leaves the byte unchanged.
        bits[index] &= ~(1 << bitPos);
    }

    public final void updateBit(int index, int bitPos, boolean value) {
        if (value) {
            setBit(index, bitPos);
        } else {
            clearBit(index, bitPos);
        }
        save();
    }

    public void updateFlag(PreferenceKeys.FlagDef def, boolean value) {
        updateBit(def.index, def.bit, value);
    }

    public final void save() {
        store.storeBytes(bits);
    }

    public final void setBit(int index, int bitPos) {
        bits[index] |= (1 << bitPos);
    }
}
