package com.mivavik.maths;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivavik.maths";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "2.7.3";
  public static final String FEDERATION_TARGETS = "COGNITO_USER_POOLS";
  public static final String IOS_CLIENT_ID = "YOUR_IOS_CLIENT_ID";
  public static final String PLAY_STORE = "http://play.google.com/store/apps/details?id=com.mivavik.maths";
  public static final String APP_STORE = "http://itunes.apple.com/us/app/apple-store/YOUR_APP_STORE_ID?mt=8";
  public static final String TERMS_OF_USE = "https://www.company.example/terms-of-use/";
  public static final String ARC_EMAIL = "contact@company.example";
  public static final String ARC_WEBSITE = "https://www.company.example/";
  public static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID";
  public static final String STAGING_CLIENT_ID = "YOUR_STAGING_CLIENT_ID";
  public static final String STAGING_GRAPH_URL = "https://staging.company.example/dev/graphql";
  public static final String STAGING_REGION = "eu-west-2";
  public static final String STAGING_OAUTH_DOMAIN = "auth-staging.company.example";
  public static final String STAGING_OAUTH_REDIRECT_URI_SIGNIN_SIGNOUT = "appdev://";
  public static final String STAGING_OAUTH_CLIENT_ID = "YOUR_STAGING_CLIENT_ID";
  public static final String STAGING_IDENTITY_POOL_ID = "YOUR_STAGING_IDENTITY_POOL_ID";
  public static final String STAGING_USER_POOL_ID = "YOUR_STAGING_USER_POOL_ID";
  public static final String PRODUCTION_CLIENT_ID = "YOUR_PRODUCTION_CLIENT_ID";
  public static final String PRODUCTION_GRAPH_URL = "https://api.company.example/graphql";
  public static final String PRODUCTION_REGION = "eu-west-2";
  public static final String PRODUCTION_OAUTH_DOMAIN = "auth.company.example";
  public static final String PRODUCTION_OAUTH_REDIRECT_URI_SIGNIN_SIGNOUT = "app-production://";
  public static final String PRODUCTION_OAUTH_CLIENT_ID = "YOUR_PRODUCTION_CLIENT_ID";
  public static final String PRODUCTION_IDENTITY_POOL_ID = "YOUR_PRODUCTION_IDENTITY_POOL_ID";
  public static final String PRODUCTION_USER_POOL_ID = "YOUR_PRODUCTION_USER_POOL_ID";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
