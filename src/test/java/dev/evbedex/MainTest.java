/*
 * Runs Main.main with no arguments and requires that standard output, captured by
 * OutputCaptureExtension, holds exactly one line: Hello world! followed by the platform line
 * separator.
 */
package dev.evbedex;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class MainTest {
    
    @Test
    void printsHelloWorld(CapturedOutput output) {
        Main.main(new String[0]);
        assertThat(output.getOut()).isEqualTo("Hello world!" + System.lineSeparator());
    }
}
