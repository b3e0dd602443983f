package com.valvolor.data;

import android.content.Context;

import com.valvolor.chat.ChatMessage;
import com.valvolor.sync2.SetGroupsRequest;
import com.valvolor.sync2.SetGroupsUsersRequest;
import com.valvolor.sync2.SetUsersRequest;
import com.valvolor.data.model.CategoryItem;
import com.valvolor.data.model.ContactGroup;
import com.valvolor.data.model.ContactPhone;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.data.model.GroupSelection;
import com.valvolor.data.model.LocalEntry;
import com.valvolor.data.model.NewsItem;
import com.valvolor.data.model.RichItem;
import com.valvolor.data.model.UserInfoEntry;
import com.valvolor.mobilteam.MainApp;

import java.util.ArrayList;
import java.util.Date;

/**
 * Manages the persisting.
 */
public final class DataManager {

    /**
     * Lazily created singleton. The null check is not synchronized, so first access should come
     * from one thread.
     */
    private static DataManager instance = null;
    private Context context;
    private RouteRepository routeRepository;
    private AlertRepository alertRepository;
    private ServiceRepository serviceRepository;
    public UserCache userCache;
    private UserRepository userRepository;
    private NewsRepository newsRepository;
    private GroupRepository groupRepository;
    private GroupMemberRepository groupMemberRepository;
    private ContactRepository contactRepository;
    private NewsCategoryRepository newsCategoryRepository;
    private MessageRepository messageRepository;

    /**
     * Gets the current timestamp.
     *
     * @return the current timestamp.
     */
    public static String currentTimestamp() {
        // Seconds since the epoch as a decimal string. The division truncates, so 1999 ms gives
        // "1".
        return Long.toString((new Date()).getTime() / 1000);
    }

    /**
     * Gets the current user.
     *
     * @return the current user.
     */
    private static CurrentUser currentUser() {
        // Returns the profile currently held by MainApp.
        return MainApp.getProfile();
    }

    /**
     * Gets the instance of data manager.
     *
     * @return the instance of data manager.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            // The application context is used so the singleton does not keep an activity alive.
            instance = new DataManager(MainApp.getInstance().getApplicationContext());
        }

        return instance;
    }

    /**
     * Creates a new data manager according to the context of an android app.
     *
     * @param context the context of an android app.
     */
    private DataManager(Context context) {
        this.context = context;
        // Makes sure the shared database helper exists before any repository is built.
        DatabaseHelper.getInstance();
        this.routeRepository = new RouteRepository(this.context);
        this.alertRepository = new AlertRepository(this.context);
        this.serviceRepository = new ServiceRepository(this.context);
        this.userCache = new UserCache(this.context);
        this.userRepository = new UserRepository(this.context);
        this.newsRepository = new NewsRepository(this.context);
        this.groupRepository = new GroupRepository(this.context);
        new GroupCategoryRepository(this.context);
        this.groupMemberRepository = new GroupMemberRepository(this.context);
        this.contactRepository = new ContactRepository(this.context);
        this.newsCategoryRepository = new NewsCategoryRepository(this.context);
        this.messageRepository = new MessageRepository(this.context);
    }

    /**
     * Gets the list of routes with shared type.
     *
     * @param domainId the domain id of the routes.
     * @return the list of the routes with shared type.
     */
    public final ArrayList getRoutesWithShared(int domainId) {
        ArrayList routeList = this.routeRepository.getRoutesByType(domainId);
        // Routes of type 2 are appended after those of the given domain. If domainId is 2, those
        // routes appear twice.
        routeList.addAll(this.routeRepository.getRoutesByType(2));
        return routeList;
    }

    /**
     * Gets the list of routes of a specified domain.
     *
     * @param id the domain id of the routes.
     * @return the list of routes of a specified domain.
     */
    public final ArrayList getRoutes(int id) {
        return this.routeRepository.getRoutesByType(id);
    }

    /**
     * Gets the route info of a specified routeId.
     *
     * @param id id of the route.
     * @return the route with the specified routeId.
     */
    public final Route getRoute(int id) {
        return this.routeRepository.getRoute(id);
    }

    /**
     * Gets the alert types available for a route type.
     *
     * @param id the route type.
     * @return list of alert types.
     */
    public final ArrayList getAlertTypes(int id) {
        return this.alertRepository.getAlertTypes(id);
    }

    /**
     * Gets the list of service types of a specified id.
     *
     * @param id id of service types.
     * @return list of service types.
     */
    public final ArrayList getServiceTypes(int id) {
        return this.serviceRepository.getServiceTypes(id);
    }

    /**
     * Gets the list of services.
     *
     * @param serviceType service type.
     * @param routeId     route id.
     * @return list of services.
     */
    public final ArrayList getServices(int serviceType, int routeId) {
        return this.serviceRepository.getServicesByTypeAndRoute(serviceType, routeId);
    }

    /**
     * Gets the service with a specified id.
     *
     * @param id id of service.
     * @return route point.
     */
    public final RoutePoint getService(int id) {
        return this.serviceRepository.getService(id);
    }

    /**
     * Gets the list of users of group 100.
     *
     * @return list of users.
     */
    public final ArrayList getUsers() {
        // Group "100" is the same group that saveUser adds every saved user to.
        return this.userRepository.getGroupUsers("100");
    }

    /**
     * Gets the list of users of the given group.
     *
     * @param groupId the group id.
     * @return the list of users.
     */
    public final ArrayList getGroupUsers(String groupId) {
        return this.userRepository.getGroupUsers(groupId);
    }

    /**
     * Updates the records of user and adds the user to group 100.
     *
     * @param item rich item that contains user information.
     */
    public final void saveUser(RichItem item) {
        this.userRepository.saveUser(item);
        // The user row is stored first. item.userId is then passed as the user id for the
        // membership.
        this.userRepository.addUserToGroup(item.userId, "100");
    }

    /**
     * Deletes the user of a specified user id.
     *
     * @param userId id of the user.
     */
    public final void deleteUser(int userId) {
        this.userRepository.deleteUser(userId);
        // The local row is deleted before the users request is built and given the id.
        new SetUsersRequest(this.context, currentUser()).deleteUser(userId);
    }

    /**
     * Removes a user from a group and issues a groups-users request for it.
     *
     * @param userId  user id.
     * @param groupId group id.
     */
    public final void removeUserFromGroup(int userId, String groupId) {
        // The local membership is removed before the groups-users request is built.
        this.userRepository.removeUserFromGroup(userId, groupId);
        new SetGroupsUsersRequest(this.context, currentUser()).removeGroupUser(userId, groupId);
    }

    /**
     * Gets the news of a specified news id.
     *
     * @param id news id.
     * @return news item.
     */
    public final NewsItem getNews(int id) {
        return this.newsRepository.getNews(id);
    }

    /**
     * Gets the list of all groups.
     *
     * @return list of all groups.
     */
    public final ArrayList getGroups() {
        return this.groupRepository.getAllGroups();
    }

    /**
     * Gets the list of groups of category 1.
     *
     * @return list of groups
     */
    public final ArrayList getGroupsByCategory() {
        return this.groupRepository.getGroupsByCategory(1);
    }

    /**
     * Saves a group.
     *
     * @param item contact group.
     */
    public final void saveGroup(ContactGroup item) {
        this.groupRepository.saveGroup(item);
        // The group is saved locally before the groups request is built for it.
        new SetGroupsRequest(this.context, currentUser()).setGroup(item);
    }

    /**
     * Saves message in the records and stores its sender if unknown.
     *
     * @param message message to be saved.
     */
    public final void saveMessage(ChatMessage message) {
        this.messageRepository.saveMessage(message);
        RichItem user = userRepository.getUser(message.senderId);
        // Only an unknown sender gets a new row, so an existing user is never overwritten here.
        if (user == null) {
            RichItem item = new RichItem();
            item.userId = message.senderId;
            item.title = message.senderName;
            this.userRepository.saveUser(item);
        }
    }

    /**
     * Gets the list of messages.
     *
     * @return list of messages.
     */
    public final ArrayList getMessages() {
        return this.messageRepository.getMessages();
    }

    /**
     * Gets the specified group.
     *
     * @param id         the id of a group.
     * @param showDelete true to include deleted groups.
     * @return the group.
     */
    public final ContactGroup getGroup(String id, Boolean showDelete) {
        return this.groupRepository.getGroup(id, showDelete);
    }

    /**
     * Gets the list of contacts.
     *
     * @param select unused; contacts are always returned unselected.
     * @return the list of contacts.
     */
    public final ArrayList<ContactPhone> getContacts(boolean select) {
        return this.contactRepository.getContacts(false);
    }

    /**
     * Gets the specified contact information of a user.
     *
     * @param id user id.
     * @return the user's contact information.
     */
    public final ContactPhone getContact(int id) {
        return this.contactRepository.getContact(id);
    }

    /**
     * Gets the group memberships of a specified user.
     *
     * @param id the user id.
     * @return list of group memberships of the user.
     */
    public final ArrayList getGroupMembers(int id) {
        return this.groupMemberRepository.getGroupMembers(id);
    }

    /**
     * Saves group members.
     *
     * @param selections list of group information.
     */
    public final void saveGroupMembers(ArrayList selections) {
        for (GroupSelection selection : ((ArrayList<GroupSelection>) selections)) {
            this.groupMemberRepository.saveGroupMember(selection);
            // A separate request is built for each selection, right after that selection is stored
            // locally.
            SetGroupsUsersRequest groupsUsersRequest = new SetGroupsUsersRequest(this.context, currentUser());
            if (selection.deleted == 1)
                groupsUsersRequest.removeGroupUser(selection.userId, selection.groupId);
            else
                groupsUsersRequest.addGroupUser(selection.userId, selection.groupId);
        }
    }

    /**
     * Gets the news categories.
     *
     * @return the list of the newsCategories.
     */
    public final ArrayList getNewsCategories() {
        return this.newsCategoryRepository.getNewsCategories();
    }

    /**
     * Gets the news category of a specified id.
     *
     * @param id the id of the category.
     * @return the news category.
     */
    public final CategoryItem getNewsCategory(int id) {
        return this.newsCategoryRepository.getNewsCategory(id);
    }

    /**
     * Returns the non-expired alerts of the given route, nearest first.
     */
    public final ArrayList getAlerts(int routeFilter) {
        return alertRepository.getAlerts(routeFilter);
    }

    /**
     * Only the muted flag is written. Other alert fields are left unchanged.
     */
    public final  void saveAlertMuted(LocalEntry entry) {
        alertRepository.updateMuted(entry);
    }

    /**
     * Returns 0 when the alert type is missing or deleted.
     */
    public final int getAlertLevel(int id){
        return alertRepository.getAlertLevel(id);
    }

    /**
     * Keeps only contacts whose phone hash matches a stored user. Contacts without a number never
     * have mobilteamUser set, so they are left out.
     */
    public final  ArrayList getActiveContacts(){
        ArrayList activeContacts = new ArrayList();
        for(Object phone: contactRepository.getContacts(false)){
            if(((ContactPhone) phone).mobilteamUser){
                activeContacts.add(phone);
            }
        }
        return  activeContacts;
    }

    /**
     * Returns null when no user row exists. userType is copied from the user cache only when both
     * records exist.
     */
    public final RichItem getUserWithType(int id){
        RichItem user = userRepository.getUser(id);
        UserInfoEntry userType = userCache.getUser(id);
        if(user!=null && userType!=null) {
            user.userType = userType.mUserType;
        }
        return user;
    }

}
