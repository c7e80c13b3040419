package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import w4.k_2;

public final class ThreadRandomSource extends y4.a_2 {

    @Override
    public Random d() {
        // Per-thread instance; the returned Random should not be shared across threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        k_2.d(random, "current()");
        return random;
    }
}
