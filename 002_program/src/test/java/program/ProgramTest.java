/*
 * Checks window start-up, Controller's log counting and its database use. One test builds the
 * window on the FX thread and looks up its controls. The other feeds in-memory logs to
 * prehladavanie, then checks the counter fields, the stored rows and the number of open
 * connections.
 */
package program;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.*;
import java.util.*;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProgramTest {
    @BeforeAll
    static void startFx() {
        // Platform.startup may run only once per JVM, so it sits in the per-class hook.
        Platform.startup(() -> {});
    }

    @Test
    void startShowsButtonAndCounters() throws Exception {
        // Stages must be created on the FX thread, so the work runs as a task; a failed assertion
        // inside it reaches get as an ExecutionException.
        FutureTask<Scene> shown = new FutureTask<>(() -> {
            Stage stage = new Stage();
            new Main().start(stage);
            assertTrue(stage.isShowing());
            return stage.getScene();
        });
        Platform.runLater(shown);
        // The timeout keeps a stuck FX thread from hanging the test.
        Scene scene = shown.get(30, TimeUnit.SECONDS);
        assertNotNull(scene.lookup("#vyber"));
        assertInstanceOf(TextField.class, scene.lookup("#fcounter"));
        assertInstanceOf(TextField.class, scene.lookup("#scounter"));
    }

    @Test
    void logIsCountedAndStored() throws Exception {
        FXMLLoader loader = new FXMLLoader(Main.class.getResource("view.fxml"));
        Scene scene = new Scene(loader.load());
        Controller controller = loader.getController();
        TextField fcounter = (TextField) scene.lookup("#fcounter");
        TextField scounter = (TextField) scene.lookup("#scounter");
        // The nanoTime suffix keeps this run's addresses apart from rows of earlier runs.
        String mac = "test-" + System.nanoTime();

        // Two lines contain Success and two contain Failure, with the -b line holding both words,
        // so both fields should read 2.
        controller.prehladavanie(log("Destination address (" + mac + "-a)", "EAPOL Success",
                "EAPOL Failure", "Destination address (" + mac + "-b)", "Success then Failure", "x"));
        assertEquals("2", fcounter.getText());
        assertEquals("2", scounter.getText());
        // Reading 1 and 0 here means the counts are per call, not summed with the previous ones.
        controller.prehladavanie(log("Destination address (" + mac + "-c)", "Failure"));
        assertEquals("1", fcounter.getText());
        assertEquals("0", scounter.getText());

        List<String> rows = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost/bakalarka",
                "dbuser", "DB_PASSWORD");
             PreparedStatement s = c.prepareStatement("select MAC_Adresa, EAPOL_Failure_Success"
                     + " from zoznam_mac_adries where MAC_Adresa like ? order by 1, 2")) {
            s.setString(1, mac + "%");
            ResultSet r = s.executeQuery();
            while (r.next())
                rows.add(r.getString(1).substring(mac.length()) + " " + r.getString(2));
            // Only this test's own connection should remain for dbuser, so connections opened
            // during the prehladavanie calls are expected to be closed by now.
            ResultSet open = c.createStatement().executeQuery(
                    "select count(*) from information_schema.processlist where user = 'dbuser'");
            open.next();
            assertEquals(1, open.getInt(1));
        }
        assertEquals(List.of("-a Failure", "-a Success", "-b Failure", "-b Success", "-c Failure"), rows);

        // The Success line is still expected to count even though the address line has no
        // parentheses.
        controller.prehladavanie(log("Destination address without parentheses", "Success"));
        assertEquals("1", scounter.getText());
    }

    static BufferedReader log(String... lines) {
        return new BufferedReader(new StringReader(String.join("\n", lines)));
    }
}
