/*
 * Exercises the FaceApi client from AppServices against the local FaceServer: creating persons,
 * adding images, grouping them, searching by a face, paging group members and fetching stored
 * image bytes, then the server's not-found refusals. Each asynchronous call reports to an Outcome,
 * and the test blocks on it before using the value. setUp starts the server and points the shared
 * instance at it before taking the API client.
 */
package app.liveness2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;


import app.liveness.AppServices;
import app.liveness.FaceApi;
import completion.ResultHandler;
import database.PagedItems;
import database.Person;
import database.PersonGroup;
import database.PersonImage;
import database.PersonMatch;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.GroupEditRequest;
import requests.ImageUpload;
import requests.SearchRequest;

@RunWith(RobolectricTestRunner.class)
public class RemoteFaceServiceTest {
    private Application context;
    private FaceApi api;

    @Before
    public void setUp() throws Exception {
        FaceServer.start();
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
        AppServices.getInstance().setServerUrl("http://127.0.0.1:" + FaceServer.PORT);
        api = AppServices.getInstance().getApiClient();
    }

    /** Waits for the call's outcome: its value, or the failure's message as a String. */
    static class Outcome<T> implements ResultHandler<T> {
        /**
         * Holds the result, the marker string ok for a null success, or an IllegalStateException
         * for a failure; null means nothing has arrived yet.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(T result) {
            // A null success is stored as ok so that polling can tell it apart from no answer yet.
            value.set(result == null ? "ok" : result);
        }

        @Override
        public void onFailure(String error) {
            value.set(new IllegalStateException(error));
        }

        @SuppressWarnings("unchecked")
        T get() throws InterruptedException {
            // Polls for up to about five seconds, idling the main looper each round so callbacks
            // posted to it run.
            for (int i = 0; i < 500 && value.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A failure is rethrown on the test thread, so tests catch IllegalStateException
            // around get.
            if (value.get() instanceof IllegalStateException) throw (IllegalStateException) value.get();
            // The reference comparison matches the ok literal stored by onSuccess, since identical
            // string literals are interned, and turns it back into null.
            return value.get() == "ok" ? null : (T) value.get();
        }
    }

    String picture(String name) throws Exception {
        // Reads the whole asset and encodes it as Base64 without line breaks, the form the upload
        // and search requests take here.
        return Base64.encodeToString(context.getAssets().open(name).readAllBytes(), Base64.NO_WRAP);
    }

    @Test
    public void keepsPersonsWithImagesInGroupsAndFindsThemByTheirFace() throws Exception {
        Outcome<Person> person = new Outcome<>(), other = new Outcome<>();
        api.createPerson("Ann", null, null, person);
        api.createPerson("Bob", null, null, other);
        // Waiting on both outcomes here makes both persons exist, with known ids, before images
        // are added.
        String ann = person.get().getId(), bob = other.get().getId();
        Outcome<PersonImage> image = new Outcome<>();
        api.addPersonImage(ann, new ImageUpload(picture("face/person1.png")), image);
        api.addPersonImage(bob, new ImageUpload(picture("face/person2.png")), new Outcome<>());
        Outcome<PersonGroup> group = new Outcome<>();
        api.createGroup("Staff", null, group);
        String staff = group.get().getId();
        Outcome<Void> edited = new Outcome<>();
        api.editGroupPersons(staff, new GroupEditRequest(new String[]{ann, bob}, null), edited);
        // Waiting here makes the group hold both persons before the search runs.
        edited.get();

        Outcome<List<PersonMatch>> found = new Outcome<>();
        // Searching the group with another picture of Ann must rank Ann first and score her above
        // Bob.
        api.searchPerson(new SearchRequest(new String[]{staff}, picture("face/person1_again.png")), found);
        assertEquals("Ann", found.get().get(0).getPerson().getName());
        assertTrue(found.get().get(0).getSimilarity() > found.get().get(1).getSimilarity());

        Outcome<PagedItems<List<Person>, Person>> members = new Outcome<>();
        // With two members, a total of 2 pages means a page size of 1, so the 2 selects the second
        // page, where Bob is.
        api.getGroupPersons(staff, 2, 1, members);
        assertEquals("Bob", members.get().getItems().get(0).getName());
        assertEquals(2, members.get().getTotalPages());
        Outcome<byte[]> bytes = new Outcome<>();
        api.getPersonImage(ann, image.get().getId(), bytes);
        // Decoding the Base64 form gives back the asset's bytes, which the stored image must
        // match.
        assertArrayEquals(Base64.decode(picture("face/person1.png"), Base64.DEFAULT), bytes.get());
    }

    @Test
    public void reportsWhatTheServerRefuses() throws Exception {
        Outcome<Person> missing = new Outcome<>();
        // An unknown person id must fail with a message containing Not found.
        api.getPerson("nobody", missing);
        try {
            missing.get();
            // Reached only if get returned normally instead of rethrowing the failure.
            throw new AssertionError("no failure");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Not found"));
        }
        Outcome<Void> notAdded = new Outcome<>();
        // Editing the members of an unknown group must fail the same way.
        api.editGroupPersons("nogroup", new GroupEditRequest(new String[]{"x"}, null), notAdded);
        try {
            notAdded.get();
            throw new AssertionError("no failure");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Not found"));
        }
    }
}
