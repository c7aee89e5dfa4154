/*
 * Boots the example application with MockMvc and reads captured console output to check what the
 * aspect and filter write for real requests. Each nested class sets one property and so runs
 * against its own application context. Each reuses the static postUser helper with that context's
 * MockMvc.
 */
package dev.evbedex.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Drives the example application and reads what the aspect and the filter log.
 */
@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {
    
    @Autowired
    private MockMvc mvc;
    
    /**
     * This is static so the nested classes can call it. The body carries a password field so
     * masking can be observed, and the 201 status confirms the controller ran.
     */
    static void postUser(MockMvc mvc) throws Exception {
        mvc.perform(post("/users").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"alice\",\"password\":\"s3cret\"}"))
                .andExpect(status().isCreated());
    }
    
    @Test
    void logsRequestAndResponseBodyWithMaskedPassword(CapturedOutput output) throws Exception {
        postUser(mvc);
        // The expected lines are split around the execution time because its digits vary. The
        // password shows masked in both the argument and the response, since the controller echoes
        // the body back.
        assertThat(output).contains(
                "Request => Controller: UserController, Method: createUser, Endpoint: /users, "
                        + "Arguments: [{\"username\":\"alice\",\"password\":\"***MASKED***\"}]",
                "Response => Controller: UserController, Method: createUser, Endpoint: /users, ExecutionTime: ",
                "ms, Response: {\"username\":\"alice\",\"password\":\"***MASKED***\"}");
    }
    
    @Test
    void logsErrorAndRethrowsIt(CapturedOutput output) {
        // The aspect rethrows the controller's exception, and it reaches the caller of perform
        // wrapped in another exception, which is why the root cause message is checked.
        assertThatThrownBy(() -> mvc.perform(get("/users/fail"))).hasRootCauseMessage("User lookup failed");
        assertThat(output).contains(
                "Error => Controller: UserController, Method: failUser, Endpoint: /users/fail, ExecutionTime: ",
                "ms, Error: User lookup failed");
    }
    
    @Test
    void skipsNoLoggingMethodAndClass(CapturedOutput output) throws Exception {
        mvc.perform(get("/users/internal")).andExpect(status().isOk());
        mvc.perform(get("/internal/status")).andExpect(status().isOk());
        // Only the aspect's Controller lines are ruled out, because the filter has no @NoLogging
        // check and still logs these two requests.
        assertThat(output).doesNotContain("Request => Controller").doesNotContain("Response => Controller");
    }
    
    @Test
    void excludedPathIsLoggedByNeitherAspectNorFilter(CapturedOutput output) throws Exception {
        // No text with => may appear, so /health must match a configured exclude pattern, which
        // stops both the filter and the aspect.
        mvc.perform(get("/health")).andExpect(status().isOk());
        assertThat(output).doesNotContain("=>");
    }
    
    @Test
    void filterLogsMethodUriAndStatus(CapturedOutput output) throws Exception {
        postUser(mvc);
        // No handler maps /nope, yet the filter still wraps the dispatch and logs the 404. The \n
        // after each URI keeps /users from matching a longer path.
        mvc.perform(get("/nope")).andExpect(status().isNotFound());
        assertThat(output).contains(
                "HTTP Request => Method: POST, URI: /users\n",
                "HTTP Response => Method: POST, URI: /users, Status: 201, ExecutionTime: ",
                "HTTP Request => Method: GET, URI: /nope\n",
                "HTTP Response => Method: GET, URI: /nope, Status: 404, ExecutionTime: ");
    }
    
    /**
     * With the enabled switch off, neither the filter nor the aspect may write any line containing
     * =>.
     */
    @Nested
    @TestPropertySource(properties = "evbedex.auto-logging.enabled=false")
    class Disabled {
        
        @Autowired
        private MockMvc mvc;
        
        @Test
        void logsNothing(CapturedOutput output) throws Exception {
            postUser(mvc);
            assertThat(output).doesNotContain("=>");
        }
    }
    
    @Nested
    @TestPropertySource(properties = "evbedex.auto-logging.mask-sensitive-data=false")
    class MaskingOff {
        
        @Autowired
        private MockMvc mvc;
        
        @Test
        void logsPasswordAsItIs(CapturedOutput output) throws Exception {
            postUser(mvc);
            assertThat(output).contains("Arguments: [{\"username\":\"alice\",\"password\":\"s3cret\"}]");
        }
    }
    
    /**
     * Setting the list replaces the defaults, so password is no longer masked while username,
     * which contains user, is.
     */
    @Nested
    @TestPropertySource(properties = "evbedex.auto-logging.sensitive-fields=user")
    class OtherSensitiveField {
        
        @Autowired
        private MockMvc mvc;
        
        @Test
        void masksThatFieldInstead(CapturedOutput output) throws Exception {
            postUser(mvc);
            assertThat(output).contains("Arguments: [{\"username\":\"***MASKED***\",\"password\":\"s3cret\"}]");
        }
    }
    
    /**
     * The expected text keeps exactly 12 characters, [{"username", before the truncation marker.
     */
    @Nested
    @TestPropertySource(properties = "evbedex.auto-logging.max-payload-length=12")
    class ShortPayload {
        
        @Autowired
        private MockMvc mvc;
        
        @Test
        void truncatesJson(CapturedOutput output) throws Exception {
            postUser(mvc);
            assertThat(output).contains("Arguments: [{\"username\"... [truncated]");
        }
    }
}
