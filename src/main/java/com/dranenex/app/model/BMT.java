package com.dranenex.app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Bass, Mid, Treble EQ（五个频段）
 */
public class BMT {
    private boolean enabled = false;
    private List<Band> filters = new ArrayList<>();

    /**
     * Appends five peak bands at 70, 350, 1250, 3000 and 10000 Hz. Each has gain 0, Q 1.3 and a
     * fresh dash-free UUID as its uid. It appends without clearing the list first.
     */
    private void initDefaultTone(List<Band> filters) {
        Band low = new Band();   // low
        low.setUid(UUID.randomUUID().toString().replace("-", ""));
        low.setGain(0);
        low.setQ(1.3f);
        low.setFreq(70f);
        low.setType(Band.PEAK);

        Band lowMid = new Band();  // lowMid
        lowMid.setUid(UUID.randomUUID().toString().replace("-", ""));
        lowMid.setGain(0);
        lowMid.setQ(1.3f);
        lowMid.setFreq(350f);
        lowMid.setType(Band.PEAK);

        Band mid = new Band(); // mid
        mid.setUid(UUID.randomUUID().toString().replace("-", ""));
        mid.setGain(0);
        mid.setQ(1.3f);
        mid.setFreq(1250f);
        mid.setType(Band.PEAK);

        Band high = new Band(); // high
        high.setUid(UUID.randomUUID().toString().replace("-", ""));
        high.setGain(0);
        high.setQ(1.3f);
        high.setFreq(3000f);
        high.setType(Band.PEAK);

        Band superHigh = new Band(); // superHigh
        superHigh.setUid(UUID.randomUUID().toString().replace("-", ""));
        superHigh.setGain(0);
        superHigh.setQ(1.3f);
        superHigh.setFreq(10000f);
        superHigh.setType(Band.PEAK);

        filters.add(low);
        filters.add(lowMid);
        filters.add(mid);
        filters.add(high);
        filters.add(superHigh);
    }

    public List<Band> getFilters() {
        // This getter has a side effect. A list whose size is not five is replaced by a new list
        // of the default bands, so the first read of a new BMT returns five bands.
        if (filters.isEmpty() || filters.size() != 5) {
            filters = new ArrayList<>();
            initDefaultTone(filters);
        }

        return filters;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the given list reference as is. The next getFilters call may replace it with the
     * default bands.
     */
    public void setFilters(List<Band> filters) {
        this.filters = filters;
    }
}
