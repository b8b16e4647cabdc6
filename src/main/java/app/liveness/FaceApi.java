/*
 * Declares the person, group and image operations of the remote face service, and
 * AppServices.getApiClient hands out an implementation of it. Every method is asynchronous and
 * answers through a ResultHandler rather than a return value. Deletes, updates and group edits
 * carry Void, single lookups carry the entity, and searchPerson carries a list of matches. Listing
 * comes in two forms: one takes a page and a size, and a getAll form takes neither.
 */
package app.liveness;

import completion.ResultHandler;

import java.util.List;

import database.PagedItems;
import database.Person;
import database.PersonGroup;
import database.PersonImage;
import database.PersonMatch;

import org.json.JSONObject;

import requests.GroupEditRequest;
import requests.ImageUpload;
import requests.SearchRequest;

public interface FaceApi {
    void deleteGroup(String groupId, ResultHandler<Void> callback);

    void getPersonImages(String personId, int page, int size, ResultHandler<PagedItems<List<PersonImage>, PersonImage>> callback);

    void deletePerson(String personId, ResultHandler<Void> callback);

    void getAllPersonImages(String personId, ResultHandler<PagedItems<List<PersonImage>, PersonImage>> callback);

    void deletePersonImage(String personId, String imageId, ResultHandler<Void> callback);

    void getPerson(String personId, ResultHandler<Person> callback);

    void addPersonImage(String personId, ImageUpload image, ResultHandler<PersonImage> callback);

    void createPerson(String name, JSONObject metadata, String[] groupIds, ResultHandler<Person> callback);

    void getGroup(String groupId, ResultHandler<PersonGroup> callback);

    void searchPerson(SearchRequest request, ResultHandler<List<PersonMatch>> callback);

    void getAllGroups(ResultHandler<PagedItems<List<PersonGroup>, PersonGroup>> callback);

    void getAllGroupPersons(String groupId, ResultHandler<PagedItems<List<Person>, Person>> callback);

    void getAllPersonGroups(String personId, ResultHandler<PagedItems<List<PersonGroup>, PersonGroup>> callback);

    void getPersonGroups(String personId, int page, int size, ResultHandler<PagedItems<List<PersonGroup>, PersonGroup>> callback);

    void editGroupPersons(String groupId, GroupEditRequest request, ResultHandler<Void> callback);

    void getGroups(int page, int size, ResultHandler<PagedItems<List<PersonGroup>, PersonGroup>> callback);

    void updateGroup(PersonGroup group, ResultHandler<Void> callback);

    /**
     * Delivers the stored image as a byte array rather than as a PersonImage record.
     */
    void getPersonImage(String personId, String imageId, ResultHandler<byte[]> callback);

    void updatePerson(Person person, ResultHandler<Void> callback);

    void createGroup(String name, JSONObject metadata, ResultHandler<PersonGroup> callback);

    void getGroupPersons(String groupId, int page, int size, ResultHandler<PagedItems<List<Person>, Person>> callback);
}
