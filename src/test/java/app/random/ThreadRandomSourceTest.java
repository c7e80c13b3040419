package app.random;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

// Kotlin's Random looks up android.os.Build when first loaded; inside the Android sandbox that
// lookup leaves the Build class intact for the Robolectric tests that share this JVM.
@RunWith(RobolectricTestRunner.class)
public class ThreadRandomSourceTest {

    @Test
    public void nextIntStaysInRangeAndVaries() {
        ThreadRandomSource random = new ThreadRandomSource();
        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            // The lower bound is inclusive and the upper exclusive, so values run from 5 to 9.
            int value = random.nextInt(5, 10);
            assertTrue(value >= 5 && value < 10);
            drawn.add(value);
        }
        // 200 draws from five values that all come out the same would mean a fixed source.
        assertTrue(drawn.size() > 1);
    }
}
