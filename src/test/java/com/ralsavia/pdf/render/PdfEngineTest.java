package com.ralsavia.pdf.render;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfEngineTest {

    @Test
    public void withoutALicenceNoPageIsRendered() {
        PdfEngine engine = PdfEngine.create(RuntimeEnvironment.getApplication());

        assertNull(engine.renderStream(600, false, new ByteArrayInputStream("%PDF-1.4\n".getBytes()), 1));
        assertFalse(engine.isOpen());
    }
}
